/*
 * Adds no behaviour of its own: it passes the context and click-data listener straight to
 * ClickDialogHelper and reuses that logic unchanged.
 */
package app.autoclick.panel;

import android.content.Context;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingClickDataListener;

import app.dialog.ClickDialogHelper;

public final class PointSettingController extends ClickDialogHelper
{
    public PointSettingController(Context context, PointSettingClickDataListener clickDataListener)
    {
        super(context, clickDataListener);
    }
}
