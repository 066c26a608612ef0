/*
 * Holds the context and click-data listener given at construction, plus a DialogView callback that
 * stays null until a caller assigns it.
 */
package app.dialog;

import android.content.Context;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingClickDataListener;

public class ClickDialogHelper {
    public DialogView callback;
    public final Context context;
    public final PointSettingClickDataListener clickDataListener;

    public ClickDialogHelper(Context context, PointSettingClickDataListener clickDataListener) {
        this.context = context;
        this.clickDataListener = clickDataListener;
    }
}
