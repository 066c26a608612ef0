/*
 * Adds no behavior of its own; the constructor only passes the context and click-data store on to
 * ClickDialogHelper.
 */
package app.autoclick.panel;

import android.content.Context;

import app.dialog.ClickDialogHelper;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingClickDataListener;

public final class ClickerSettingsPresenter extends ClickDialogHelper {
    public ClickerSettingsPresenter(Context context, PointSettingClickDataListener clickDataListener) {
        super(context, clickDataListener);
    }
}
