/*
 * Opens the shared script-action popup next to the tapped row's action icon. The tapped script is
 * stored on the adapter first, so the popup's later choice can be applied to that script. The
 * adapter's popup is reused and created only if it has no window yet. The anchor, gravity and
 * offsets are stored before the position is worked out, and that position is then passed to
 * showAsDropDown.
 */
package app.ui.list;

import android.view.View;

import androidx.core.widget.PopupWindowCompat;

import popup.BasePopup;
import popup.PopupLayoutListener;

import app.util2.AppUtils;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;

public final class ActionMenuClickListener implements View.OnClickListener {
    public final SaveScriptAdapter adapter;
    public final PathRecordParamAction item;

    public ActionMenuClickListener(SaveScriptAdapter adapter, PathRecordParamAction item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PathRecordParamAction item = this.item;
        SaveScriptAdapter adapter = this.adapter;
        // Must be set before the popup shows, because a menu pick reads selectedAction to know
        // which script it applies to.
        adapter.selectedAction = item;
        BasePopup popup = adapter.popup;

        // The horizontal gravity follows the layout direction, so the popup opens on the matching
        // side of the icon.
        int xGravity = AppUtils.isRtl() ? 3 : 4;
        int yGravity = 1;

        if (!popup.layoutPending) {
            popup.layoutPending = true;
        }
        // The popup window is built lazily on first use, so reading popupWindow below never sees
        // null.
        if (popup.popupWindow == null) {
            popup.createPopup();
        }

        popup.anchorView = view;
        popup.xOffset = 0;
        popup.yOffset = 0;
        popup.yGravity = yGravity;
        popup.xGravity = xGravity;

        // The x offset is computed from the popup's measured width and the anchor view. The y
        // offset uses its height and yOffset, which was reset to 0 just above.
        int x = BasePopup.calculateX(xGravity, popup.width, 0, view);
        int y = BasePopup.calculateY(yGravity, popup.height, popup.yOffset, view);

        // When updateOnLayout is set, a global layout listener is added so the popup can react
        // once the content view's layout changes.
        if (popup.updateOnLayout) {
            popup.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(
                    new PopupLayoutListener(popup));
        }
        // The popup is shown anchored to the tapped view with no extra gravity flags.
        PopupWindowCompat.showAsDropDown(popup.popupWindow, view, x, y, 0);
    }
}
