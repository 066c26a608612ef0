/*
 * Dispatches a click by mode. Mode 0 dismisses a dialog and forwards the click to a wrapped
 * listener. Any other mode saves a config under a title: target must be a SaveClickListener and
 * extra the title String. The title is stored with putRemConfigTitle and then passed to
 * saveConfig. After that, the source of the layout's controlPanelHolder is dismissed when that
 * holder exists.
 */
package app.dialogs;

import android.view.View;

import app.overlay.AdStateHolder;
import app.overlay.ScaledAlertDialog;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.SaveClickListener;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.SaveScriptBaseLayout;

public final class LimitDialogClickListener implements View.OnClickListener {
    public final Object extra;
    public final Object target;
    public final int mode;

    @Override
    public final void onClick(View view) {
        int mode = LimitDialogClickListener.this.mode;
        Object object = extra;
        Object object2 = target;

        switch (mode) {
            default: {
                final SaveClickListener saveClickListener = (SaveClickListener) object2;
                String s = (String) object;
                SaveScriptBaseLayout createNewConfigLayout = saveClickListener.layout;
                // The title is written to the config store before saveConfig runs.
                createNewConfigLayout.presenter.configStore.putRemConfigTitle(s);
                createNewConfigLayout.presenter.saveConfig(s);
                AdStateHolder progressHolder = createNewConfigLayout.controlPanelHolder;
                // The holder may be null, in which case nothing is dismissed after saving.
                if (progressHolder != null) {
                    progressHolder.source.dismiss();
                }
                return;
            }
            case 0: {
                final ScaledAlertDialog scaledAlertDialog = (ScaledAlertDialog) object2;
                final android.view.View.OnClickListener onClickListener = (android.view.View.OnClickListener) object;
                scaledAlertDialog.dismiss();
                onClickListener.onClick(view);
                return;
            }
        }
    }

    public LimitDialogClickListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }
}
