package app.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;

import app.control.RunningPointManager;

/**
 * An invisible, untouchable full-screen overlay window. Its visible frame follows rotation and
 * the system bars, and every change is passed to the point manager so the panels and points stay
 * on screen.
 */
public final class GlobalLayoutWatcher extends View implements ViewTreeObserver.OnGlobalLayoutListener,
        View.OnSystemUiVisibilityChangeListener {
    public final RunningPointManager manager;
    public final WindowManager.LayoutParams viewLayoutParams;
    public final Rect frame = new Rect();
    public int systemUiVisibility = -1;

    public GlobalLayoutWatcher(Context context, RunningPointManager manager) {
        super(context);
        this.manager = manager;
        this.viewLayoutParams = new WindowManager.LayoutParams();
        this.viewLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.viewLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.viewLayoutParams.type = AutoClickerApplication.layoutParamType;
        this.viewLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        this.viewLayoutParams.format = PixelFormat.TRANSLUCENT;
        this.viewLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        setOnSystemUiVisibilityChangeListener(this);
    }

    public WindowManager.LayoutParams getViewLayoutParams() {
        return this.viewLayoutParams;
    }

    @Override
    public void onGlobalLayout() {
        getWindowVisibleDisplayFrame(this.frame);
        if (this.frame.isEmpty()) {
            return;
        }
        // updateForSystemUi needs the collapsed panel, which is added together with this view.
        if (this.manager.touchedLayout != null) {
            this.manager.updateForSystemUi(new Rect(this.frame), this.systemUiVisibility);
        }
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        this.systemUiVisibility = visibility;
        onGlobalLayout();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
