/*
 * Base view shown as a system-level overlay window through WindowManager. The constructor picks
 * the window type and layout flags. showOverlay creates a main-looper handler and posts message
 * 100, which adds the view; message 200, or a direct call to removeOverlay, takes the view down
 * and clears the handler. The handler doubles as a shown-state flag, so showOverlay does nothing
 * while a handler exists. Back key presses go to the subclass's onBackPressed.
 */
package app.guide2;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.belreza.core2.base.BaseApp;
import com.belreza.core2.base.utils.LoggerUtils;

public abstract class FloatingOverlay extends BaseLayoutView {
    public final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    public WindowManager windowManager;
    public OverlayHandler messageHandler;

    /**
     * Runs on the main looper, so window adds and removals happen on the UI thread.
     */
    public final class OverlayHandler extends Handler {
        public OverlayHandler(Looper looper) {
            super(looper);
        }

        @Override // android.os.Handler
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                try {
                    WindowManager windowManager = FloatingOverlay.this.windowManager;
                    FloatingOverlay floatingOverlay = FloatingOverlay.this;
                    // A failure to add the view is printed and swallowed. The handler stays set,
                    // so showOverlay will not try again until removeOverlay runs.
                    windowManager.addView(floatingOverlay, floatingOverlay.layoutParams);
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            }
            if (msg.what == 200) {
                FloatingOverlay.this.removeOverlay();
            }
        }
    }

    // Window type 2038 when the overlay permission is granted, 2037 otherwise; 2003 before Android O.
    public final int getWindowType() {
        if (Build.VERSION.SDK_INT >= 26) {
            Context baseApplication = BaseApp.getInstance().getBaseApplication();
            int i = 0;
            if (baseApplication == null) {
                try {
                    baseApplication = BaseApp.getInstance().getBaseApplication();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (baseApplication != null) {
                LoggerUtils.e("Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
                AppOpsManager appOpsManager = (AppOpsManager) baseApplication.getSystemService("appops");
                // checkOpNoThrow returns 0 (MODE_ALLOWED) only when the overlay op is granted for
                // this uid and package. Any other mode, a null app-ops service or a missing
                // application leaves i at 0.
                if (appOpsManager != null && appOpsManager.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), baseApplication.getPackageName()) == 0) {
                    i = 1;
                }
            }
            return i == 0 ? 2037 : 2038;
        }
        return 2003;
    }

    public abstract void onBackPressed();

    public abstract int getLayoutResourceId();

    public FloatingOverlay(Context context) {
        super(context);
        try {
            this.windowManager = (WindowManager) context.getSystemService("window");
        } catch (Exception e) {
            e.printStackTrace();
        }
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        layoutParams.type = getWindowType();
        WindowManager.LayoutParams layoutParams2 = this.layoutParams;
        // Format -3 is PixelFormat.TRANSLUCENT and flag 256 is FLAG_LAYOUT_IN_SCREEN. The window
        // type is fixed at construction, so a permission granted later does not change it.
        layoutParams2.format = -3;
        layoutParams2.flags = 256;
        layoutParams2.windowAnimations = android.R.style.Animation_Activity;
    }

    public void removeOverlay() {
        try {
            if (this.windowManager != null) {
                try {
                    WindowManager windowManager = this.windowManager;
                    // After a successful removal the window manager reference is dropped, so a
                    // second call skips removal. If removeView throws, the method returns before
                    // the handler is cleared.
                    windowManager.removeView(this);
                    this.windowManager = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            if (this.messageHandler != null) {
                try {
                    // Pending messages are discarded, and the handler is nulled even if discarding
                    // them throws.
                    this.messageHandler.removeCallbacksAndMessages(null);
                } catch (Exception unused) {
                } catch (Throwable th) {
                    this.messageHandler = null;
                    throw th;
                }
                this.messageHandler = null;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void showOverlay() {
        // Guarded by the handler, so repeated calls before removeOverlay post only one add
        // message.
        if (this.messageHandler == null) {
            this.messageHandler = new OverlayHandler(Looper.getMainLooper());
            this.messageHandler.obtainMessage(100).sendToTarget();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Key code 4 is KEYCODE_BACK, and every other key returns false. The action is not
        // checked, so onBackPressed runs for both the down and the up event.
        if (event.getKeyCode() != 4) {
            return false;
        }
        onBackPressed();
        return true;
    }

    @Override
    public int getLayoutId() {
        // The layout id is delegated to the subclass's getLayoutResourceId.
        return getLayoutResourceId();
    }
}
