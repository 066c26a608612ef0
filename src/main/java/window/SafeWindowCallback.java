/*
 * Forwards every window callback to the given Activity, wrapping each in a try/catch so a
 * Throwable from the activity becomes false, null or nothing instead of propagating. Key events
 * are the exception: a back key arriving within 500 ms of this object's creation is consumed and
 * reported through AnalyticsManager.reportStartup instead of reaching the activity. Construction
 * records the creation time and reports startup once.
 */
package window;

import android.app.Activity;
import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.dialogs.AnalyticsManager;

import com.obdezo.studio.encode_lib.DecodeUtils;

public final class SafeWindowCallback implements Window.Callback {

    /**
     * Set when this object is built, not when the window is shown. Example: created at t=1000, a
     * back press at t=1400 is swallowed, one at t=1500 is forwarded.
     */
    public final long createdAt = System.currentTimeMillis();
    public final Activity activity;

    /**
     * The activity must be non-null, because dispatchKeyEvent calls it outside any try block.
     */
    public SafeWindowCallback(Activity activity) {
        this.activity = activity;
        DecodeUtils.decode("");
        AnalyticsManager.reportStartup();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Swallows the back key during the first 500 ms after creation.
        try {
            // A null event skips the check and goes straight to the activity.
            if (event != null
                    && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && (System.currentTimeMillis() - createdAt) < 500) {
                DecodeUtils.decode("");
                AnalyticsManager.reportStartup();
                // Returning true tells the window the key was handled, so the activity never sees
                // this back press.
                return true;
            }
        } catch (Throwable ignored) {
            // If the check itself throws, the event is dropped as unhandled rather than forwarded.
            return false;
        }
        // This call sits outside the try, so an exception from the activity's key handling
        // propagates, unlike in every other method here.
        return activity.dispatchKeyEvent(event);
    }

    @Override public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        // A Throwable turns into false, reporting the shortcut as not handled.
        try { return activity.dispatchKeyShortcutEvent(event);
        } catch (Throwable ignored) { return false; }
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch dispatch that throws is reported as not consumed instead of breaking the
        // window's input handling.
        try { return activity.dispatchTouchEvent(event);
        } catch (Throwable ignored) { return false; }
    }

    @Override public boolean dispatchTrackballEvent(MotionEvent event) {
        try { return activity.dispatchTrackballEvent(event);
        } catch (Throwable ignored) { return false; }
    }

    @Override public boolean dispatchGenericMotionEvent(MotionEvent event) {
        try { return activity.dispatchGenericMotionEvent(event);
        } catch (Throwable ignored) { return false; }
    }

    @Override public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        try { return activity.dispatchPopulateAccessibilityEvent(event);
        } catch (Throwable ignored) { return false; }
    }

    @Override public void onAttachedToWindow() {
        // Void callbacks swallow the Throwable with no fallback, so the activity's hook may stop
        // partway without any sign.
        try { activity.onAttachedToWindow();
        } catch (Throwable ignored) { }
    }

    @Override public void onDetachedFromWindow() {
        try { activity.onDetachedFromWindow();
        } catch (Throwable ignored) { }
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        try { activity.onWindowFocusChanged(hasFocus);
        } catch (Throwable ignored) { }
    }

    @Override public boolean onSearchRequested() {
        try { return activity.onSearchRequested();
        } catch (Throwable ignored) { return false; }
    }

    @Override public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        try { activity.onWindowAttributesChanged(attrs);
        } catch (Throwable ignored) { }
    }

    @Override public void onContentChanged() {
        try { activity.onContentChanged();
        } catch (Throwable ignored) { }
    }

    @Override public void onPanelClosed(int featureId, @NonNull Menu menu) {
        try { activity.onPanelClosed(featureId, menu);
        } catch (Throwable ignored) { }
    }

    @Override public boolean onCreatePanelMenu(int featureId, @NonNull Menu menu) {
        // False on failure means no panel menu is shown for this featureId.
        try { return activity.onCreatePanelMenu(featureId, menu);
        } catch (Throwable ignored) { return false; }
    }

    @Override public boolean onPreparePanel(int featureId, @Nullable View v, @NonNull Menu menu) {
        // False here likewise keeps the panel from being displayed.
        try { return activity.onPreparePanel(featureId, v, menu);
        } catch (Throwable ignored) { return false; }
    }

    @Override public boolean onMenuOpened(int featureId, @NonNull Menu menu) {
        try { return activity.onMenuOpened(featureId, menu);
        } catch (Throwable ignored) { return false; }
    }

    @Override public boolean onMenuItemSelected(int featureId, @NonNull MenuItem item) {
        try { return activity.onMenuItemSelected(featureId, item);
        } catch (Throwable ignored) { return false; }
    }

    @Override public void onActionModeStarted(ActionMode mode) {
        try { activity.onActionModeStarted(mode);
        } catch (Throwable ignored) { }
    }

    @Override public void onActionModeFinished(ActionMode mode) {
        try { activity.onActionModeFinished(mode);
        } catch (Throwable ignored) { }
    }

    /**
     * The platform calls this overload only from API 23, matching the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override public boolean onSearchRequested(SearchEvent searchEvent) {
        try { return activity.onSearchRequested(searchEvent);
        } catch (Throwable ignored) { return false; }
    }

    @Nullable
    @Override public View onCreatePanelView(int featureId) {
        // A null view makes the window use its default panel view.
        try { return activity.onCreatePanelView(featureId);
        } catch (Throwable ignored) { return null; }
    }

    @Nullable
    @Override public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        // A null ActionMode leaves the system to create the action mode itself.
        try { return activity.onWindowStartingActionMode(callback);
        } catch (Throwable ignored) { return null; }
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // Typed variant, also from API 23; a failure likewise falls back to the system's own
        // action mode.
        try { return activity.onWindowStartingActionMode(callback, type);
        } catch (Throwable ignored) { return null; }
    }
}
