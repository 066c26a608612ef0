/*
 * Watches layout passes of a window for changes in keyboard height and moves the held popup's
 * content to match. When the keyboard hides, it animates the content back to zero offset. When it
 * shows, it stores the height in CancelToken.keyboardHeight and posts a KeyboardOffsetRunnable
 * that computes and applies the lift. InputConstants.lastKeyboardHeight remembers the last height
 * across calls, so repeated passes with the same height do nothing.
 */
package popup.util;

import android.view.ViewTreeObserver;
import android.view.Window;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;

import app.config.SessionManagerProvider;
import keyboard.InputConstants;

public final class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final SessionManagerProvider popupHolder;
    public final Window window;

    public KeyboardListener(Window window, SessionManagerProvider popupHolder) {
        this.window = window;
        this.popupHolder = popupHolder;
    }

    @Override
    public final void onGlobalLayout() {
        int keyboardHeightLocal = InputConstants.getKeyboardHeight(this.window);
        // Global layout fires on every layout pass, so unchanged heights are skipped.
        if (InputConstants.lastKeyboardHeight == keyboardHeightLocal) {
            return;
        }
        // The holder's source must be a BasePopupView, otherwise this cast throws.
        BasePopupView popup = (BasePopupView) this.popupHolder.source;
        // Adjust offset with animation
        // keyboardHeightLocal > 0: showing, keyboardHeightLocal == 0: hidden
        if (keyboardHeightLocal == 0) {
            // Positioned, attached and bubble popups are not moved back, which matches
            // KeyboardOffsetRunnable never lifting them.
            if (!(popup instanceof PositionPopupView)
                    && !(popup instanceof AttachPopupView)
                    && !(popup instanceof BubbleAttachPopupView)
                    // Skip a full-screen popup whose content view has transient state
                    && (!(popup instanceof FullScreenPopupView) || !popup.getPopupContentView().hasTransientState())) {
                popup.getPopupContentView().animate().translationY(0).setDuration(100).start();
            }
            popup.h = false;
        } else {
            // A PartShadowPopupView whose f equals 2 is left alone when the keyboard shows.
            if (!(popup instanceof PartShadowPopupView) || popup.f != 2) {
                // The height goes through a static field that KeyboardOffsetRunnable reads when it
                // runs.
                CancelToken.keyboardHeight = keyboardHeightLocal;
                popup.post(new KeyboardOffsetRunnable(popup));
                popup.h = true;
            }
        }
        // The height is remembered even when the popup was skipped, so the same height does not
        // retrigger.
        InputConstants.lastKeyboardHeight = keyboardHeightLocal;
    }
}
