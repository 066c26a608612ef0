/*
 * Implements the click-data factories by building a fresh object from the application held by the
 * injected settings source on each call.
 */
package app.clicker.provider;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingClickDataListenerImpl;

import app.clicker.module.AppSettingSource;
import app.dialogs.AnalyticsManager;

public final class ClickDataProviderImpl implements ClickDataProvider {

    public final AppSettingSource moduleProvider;

    public ClickDataProviderImpl(AppSettingSource moduleProvider) {
        this.moduleProvider = moduleProvider;
    }

    @Override
    public final AnalyticsManager provideClickSettings() {
        // Nothing is cached, so every call returns a new instance and callers that need to share
        // one must keep it themselves.
        return new AnalyticsManager(moduleProvider.application);
    }

    @Override
    public final PointSettingClickDataListenerImpl providePointClickData() {
        return new PointSettingClickDataListenerImpl(moduleProvider.application);
    }
}
