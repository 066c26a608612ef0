/*
 * Returns the Firebase Performance SessionManager singleton from get, after a not-null
 * precondition check; get does not read source.
 */
package app.config;

import com.google.firebase.perf.session.SessionManager;

import java.io.File;

import inject.Provider;
import settings.SettingsContext;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.Preconditions;

/**
 * Firebase Performance {@link SessionManager} provider; also built around the
 * Crashlytics settings file of a {@link SettingsContext}.
 */
public final class SessionManagerProvider implements Provider {

    public final Object source;

    public SessionManagerProvider(Object source) {
        this.source = source;
    }

    @Override
    public Object get() {
        SessionManager sessionManager = SessionManager.getInstance();
        Preconditions.checkProvidesNotNull(sessionManager);
        return sessionManager;
    }

    /**
     * This constructor does not keep its argument: source becomes a File named
     * com.crashlytics.settings.json inside the context's cacheDir, so source here is a File rather
     * than the object passed in.
     */
    public SessionManagerProvider(SettingsContext settingsContext) {
        this.source = new File(settingsContext.cacheDir, "com.crashlytics.settings.json");
    }
}
