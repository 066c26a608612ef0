package keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft-keyboard helpers of the popups.
 */
public final class InputConstants {
    public static int lastKeyboardHeight;

    private InputConstants() {
    }

    /** The height the soft keyboard covers at the bottom of the window; 0 when it is hidden. */
    public static int getKeyboardHeight(Window window) {
        View decorView = window.getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int covered = Math.abs(decorView.getBottom() - visible.bottom);
        int navigationBar = 0;
        int resId = decorView.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resId != 0) {
            navigationBar = decorView.getResources().getDimensionPixelSize(resId);
        }
        return covered > navigationBar ? covered : 0;
    }

    /** Shows the keyboard again when the system reports it was hidden. */
    public static final class SoftInputReceiver extends ResultReceiver {
        public final Context context;

        public SoftInputReceiver(Context context) {
            super(new Handler(Looper.getMainLooper()));
            this.context = context;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || resultCode == InputMethodManager.RESULT_HIDDEN) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        }
    }
}
