/*
 * Lifts a popup's content so that the focused input stays above the keyboard. It reads the height
 * that KeyboardListener stored in CancelToken.keyboardHeight when it runs, not when it was posted.
 * How far to lift depends on the popup type, and the lift is applied by animating translationY to
 * the negated distance.
 */
package popup.util;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;

public final class KeyboardOffsetRunnable implements Runnable {
    public final BasePopupView popup;

    public KeyboardOffsetRunnable(BasePopupView popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        int dyLocal = CancelToken.keyboardHeight;
        BasePopupView popup = this.popup;
        // These popup kinds are never lifted, and neither is a popup whose a is null.
        if (popup.a == null || (popup instanceof PositionPopupView) || (popup instanceof AttachPopupView) || (popup instanceof BubbleAttachPopupView)) {
            return;
        }
        // Get current EditText with focus
        ArrayList<EditText> list = new ArrayList<>();
        // The first focused EditText in the collected list decides where the input edge lies.
        CancelToken.collectEditTexts(list, popup);
        EditText focusEditText = null;
        for (EditText editText : list) {
            if (editText.isFocused()) {
                focusEditText = editText;
                break;
            }
        }
        // The content size is clamped to the measured size of the implementation view when there
        // is one.
        int contentHeight = popup.getPopupContentView().getHeight();
        int contentWidth = popup.getPopupContentView().getWidth();
        if (popup.getPopupImplView() != null) {
            contentHeight = Math.min(contentHeight, popup.getPopupImplView().getMeasuredHeight());
            contentWidth = Math.min(contentWidth, popup.getPopupImplView().getMeasuredWidth());
        }
        int popupHeight = popup.getMeasuredHeight();
        int[] editTextLocation = new int[2];
        int editTextBottom = 0;
        if (focusEditText != null) {
            // left, top of input box are coordinates relative to the window
            focusEditText.getLocationInWindow(editTextLocation);
            // This is the bottom edge of the focused input in window coordinates.
            editTextBottom = editTextLocation[1] + focusEditText.getMeasuredHeight();
        }
        if (popup instanceof FullScreenPopupView || (popup instanceof DrawerPopupView)) {
            // For example, with a popup height of 2000, an input bottom of 1500, a keyboard of 800
            // and a translation of 0, the lift is 1500 + 800 − 2000 = 300. Subtracting the current
            // translation (negative when already lifted) cancels the shift that the window
            // location already includes.
            dyLocal = (int) Math.max(0, editTextBottom + dyLocal - popupHeight - popup.getPopupContentView().getTranslationY());
            // Without a focused input there is nothing to keep visible, so there is no lift.
            if (focusEditText == null || dyLocal <= 0) {
                dyLocal = 0;
            }
        } else if (popup instanceof CenterPopupView) {
            // Centred content ends at (popupHeight + contentHeight) / 2. For example, with content
            // of 600, a popup of 2000 and a keyboard of 800, the lift is 1300 + 800 − 2000 = 100.
            dyLocal = Math.max(0, (contentHeight + popupHeight) / 2 + dyLocal - popupHeight);
        } else if (popup instanceof BottomPopupView) {
            // Bottom popups move up by the whole keyboard height
        } else if (popup instanceof PartShadowPopupView) {
            dyLocal = (int) Math.max(0, editTextBottom + dyLocal - popupHeight - popup.getPopupContentView().getTranslationY());
            if (focusEditText == null || dyLocal <= 0) {
                dyLocal = 0;
            }
        } else {
            // Any other popup type stays in place.
            dyLocal = 0;
        }
        // With a tension of 0 the interpolator eases out without overshooting.
        popup.getPopupContentView().animate().translationY(-dyLocal).setDuration(100).setInterpolator(new OvershootInterpolator(0)).start();
    }
}
