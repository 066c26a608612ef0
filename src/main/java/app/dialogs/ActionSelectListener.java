/*
 * Handles a click in one of two ways, chosen by the mode given at construction. Modes 0 and 1 both
 * close a dialog and then pass the click to a wrapped listener. Any other mode toggles one action
 * in a SaveScriptAdapter's selection list and posts a SelectionChangedEvent on the default
 * EventBus, saying whether every item is now selected. The target and extra fields are untyped, so
 * the caller must pair each mode with matching object types or the casts in onClick throw
 * ClassCastException.
 */
package app.dialogs;

import android.view.View;

import events.SelectionChangedEvent;
import app.overlay.ScaledAlertDialog;
import app.ui.list.SaveScriptAdapter;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class ActionSelectListener implements View.OnClickListener {
    /**
     * Second payload: the listener to forward to in modes 0 and 1, otherwise the
     * PathRecordParamAction to toggle.
     */
    public final Object extra;
    /**
     * First payload: the dialog in modes 0 and 1, otherwise the SaveScriptAdapter whose selection
     * changes.
     */
    public final Object target;
    public final int mode;

    @Override
    public final void onClick(View view) {
        int mode = ActionSelectListener.this.mode;
        Object object = extra;
        Object object2 = target;

        switch (mode) {
            case 1:
                final ScaledAlertDialog scaledAlertDialog = (ScaledAlertDialog) object2;
                final android.view.View.OnClickListener onClickListener = (android.view.View.OnClickListener) object;
                // The dialog is dismissed first, then the same view is handed to the wrapped
                // listener.
                scaledAlertDialog.dismiss();
                onClickListener.onClick(view);
                return;
            case 0:
                final ScaledAlertDialog scaledAlertDialog2 = (ScaledAlertDialog) object2;
                final android.view.View.OnClickListener onClickListener2 = (android.view.View.OnClickListener) object;
                scaledAlertDialog2.dismiss();
                onClickListener2.onClick(view);
                return;
            default:
                final SaveScriptAdapter adapter = (SaveScriptAdapter) object2;
                final PathRecordParamAction paramAction = (PathRecordParamAction) object;

                final boolean containsAction;

                List<PathRecordParamAction> selectedItems = adapter.selectedItems;

                // Toggling goes by membership through equals, so each click flips the action in or
                // out, and an equal but distinct object counts as the same entry.
                containsAction = selectedItems.contains(paramAction);
                if (containsAction) {
                    selectedItems.remove(paramAction);
                } else {
                    selectedItems.add(paramAction);
                }

                List<PathRecordParamAction> recordParamActions = adapter.items;
                // Everything counts as selected only when the list is non-empty and the counts
                // match. With 3 items, 3 selected posts true and 2 selected posts false; an empty
                // list always posts false. Only sizes are compared, so this relies on
                // selectedItems holding entries from items.
                if (recordParamActions.isEmpty() || selectedItems.size() != recordParamActions.size()) {
                    EventBus.getDefault().post(new SelectionChangedEvent(false));
                    return;
                }

                EventBus.getDefault().post(new SelectionChangedEvent(true));
                return;
        }
    }

    public ActionSelectListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }
}
