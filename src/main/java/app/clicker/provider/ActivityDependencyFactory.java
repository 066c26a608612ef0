/*
 * Holds an activity delegate and a click-data provider as one immutable pair that implements the
 * settings-presenter contract; the constructor only stores them.
 */
package app.clicker.provider;

import app.clicker.module.ActivityDelegate;

public final class ActivityDependencyFactory implements SettingPresenterContract {

    public final ActivityDelegate activityProvider;
    public final ClickDataProvider clickDataProvider;

    public ActivityDependencyFactory(ActivityDelegate activityProvider, ClickDataProvider clickDataProvider) {
        this.activityProvider = activityProvider;
        this.clickDataProvider = clickDataProvider;
    }
}
