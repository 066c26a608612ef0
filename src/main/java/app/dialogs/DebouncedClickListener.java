/*
 * Dispatches a click by mode. Modes 0 and 1 dismiss a dialog and then forward the click to a
 * wrapped listener. Any other mode treats the click as a category pick and ignores rapid repeats:
 * it finds the category's index, closes the owning SaveScriptAdapter's popup when an action is
 * selected, then posts a TitleUpdateEvent with that index and action on the default EventBus. The
 * last-click time is a static field on BillingDataMapper, so it is shared with any other code that
 * uses that field.
 */
package app.dialogs;

import android.view.View;
import android.widget.PopupWindow;

import events.TitleUpdateEvent;
import app.overlay.ScaledAlertDialog;
import app.ui.list.CallbackWrapper;
import app.ui.list.CategoryChooseAdapter;
import app.ui.list.SaveScriptAdapter;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.DetailCategory;

import org.greenrobot.eventbus.EventBus;

public final class DebouncedClickListener implements View.OnClickListener {
    public final Object extra;
    public final Object target;
    public final int mode;

    @Override
    public final void onClick(View view) {
        int mode = DebouncedClickListener.this.mode;
        Object object = extra;
        Object object2 = target;

        switch (mode) {
            default: {
                final CategoryChooseAdapter categoryChooseAdapter = (CategoryChooseAdapter) object2;
                final DetailCategory detailCategory = (DetailCategory) object;
                // Ignore clicks that follow the previous one within 500 ms
                long currentTimeMillis = System.currentTimeMillis();
                // The timestamp is stored even when the click is ignored, so steady fast tapping
                // stays suppressed. With clicks at 1000, 1300 and 1700 ms, the gaps are 300 and
                // 400, so both later clicks are dropped even though 700 ms passed since the first.
                boolean isFastClick = currentTimeMillis - BillingDataMapper.lastClickTime < 500L;
                BillingDataMapper.lastClickTime = currentTimeMillis;
                if (!isFastClick) {
                    int categoryIndex = categoryChooseAdapter.categoryIndex(detailCategory);
                    // The chooser's listener must be a CallbackWrapper whose target is a
                    // SaveScriptAdapter, or these casts throw ClassCastException.
                    CallbackWrapper callbackWrapper = (CallbackWrapper) categoryChooseAdapter.listener;

                    SaveScriptAdapter saveScriptAdapter = (SaveScriptAdapter) callbackWrapper.target;
                    // The popup is closed only when an action is selected. The event is posted
                    // either way and carries that action, which may be null.
                    if (saveScriptAdapter.selectedAction != null) {
                        PopupWindow popupWindow = saveScriptAdapter.popup.popupWindow;
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }

                    EventBus.getDefault().post(new TitleUpdateEvent(categoryIndex, saveScriptAdapter.selectedAction));
                }
                return;
            }
            case 1: {
                // The 500 ms check applies only to the category branch; this dialog path forwards
                // every click.
                final ScaledAlertDialog scaledAlertDialog = (ScaledAlertDialog) object2;
                final android.view.View.OnClickListener onClickListener = (android.view.View.OnClickListener) object;
                scaledAlertDialog.dismiss();
                onClickListener.onClick(view);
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

    public DebouncedClickListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }
}
