/*
 * Hands out the shared AppConfig singleton on each get call, after passing it through a not-null
 * precondition check.
 */
package app.config;

import inject.Provider;

import perfconfig.AppConfig;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.Preconditions;

/**
 * Provides the shared {@link AppConfig} instance.
 */
public final class AppComponentProvider implements Provider {

    public Object source;

    public AppComponentProvider(Object source) {
        this.source = source;
    }

    @Override
    public Object get() {
        AppConfig config = AppConfig.getInstance();
        Preconditions.checkProvidesNotNull(config);
        return config;
    }

    /**
     * This constructor leaves source null.
     */
    public AppComponentProvider() {}
}
