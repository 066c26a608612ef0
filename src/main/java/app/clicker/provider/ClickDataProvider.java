/*
 * Declares the two factories a clicker needs: one yields an AnalyticsManager, the other a
 * point-setting click-data listener.
 */
package app.clicker.provider;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingClickDataListenerImpl;

import app.dialogs.AnalyticsManager;

public interface ClickDataProvider {
    AnalyticsManager provideClickSettings();

    PointSettingClickDataListenerImpl providePointClickData();
}
