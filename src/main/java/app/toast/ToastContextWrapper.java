/*
 * Context wrapper for a toast. Its application context hands out a ToastWindowManager whenever the
 * window service is requested. That manager forwards every overridden call to the real window
 * manager, except that addView catches failures. A BadTokenException is logged with the toast, and
 * only when errorHandler is set. Any other Throwable is dropped without a trace. ToastUtils
 * installs this wrapper as a toast view's context on API 25.
 */
package app.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belreza.core2.base.utils.LoggerUtils;

public final class ToastContextWrapper extends ContextWrapper
{
  public ToastContextWrapper(@NonNull Context base, @NonNull Toast toast) {

    super(base);
    this.toast = toast;
  }

  @Override
  public Context getApplicationContext() {

    // Returns a new wrapper on every call around the base context's real application context.
    return new WindowContextWrapper(this.getBaseContext().getApplicationContext());
  }

  @NonNull
  public final Toast toast;
  /**
   * Null until ToastUtils assigns it; addView only checks that it is non-null before logging and
   * does not call into it.
   */
  @Nullable
  public ToastErrorHandler errorHandler;

  public final class WindowContextWrapper extends ContextWrapper
  {
    public WindowContextWrapper(@NonNull Context base) {

      super(base);
    }

    @Override
    public Object getSystemService(@NonNull String name) {

      // "window" is the window service name; each lookup wraps the real manager in a new
      // ToastWindowManager, and every other service passes through unchanged.
      return "window".equals(name) ? new ToastWindowManager((WindowManager) this.getBaseContext().getSystemService(name)) : super.getSystemService(name);
    }
  }

  public final class ToastWindowManager implements WindowManager
  {
    @Override
    public Display getDefaultDisplay() {

      return windowManager.getDefaultDisplay();
    }

    @Override
    public void removeViewImmediate(View view) {

      windowManager.removeViewImmediate(view);
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {

      // Catching here keeps a toast whose window token is no longer valid from crashing the app;
      // the toast then simply does not appear.
      try {
        windowManager.addView(view, params);
      }
      catch (BadTokenException e) {
        e.getMessage();
        if (ToastContextWrapper.this.errorHandler != null) {
          Toast failedToast = ToastContextWrapper.this.toast;
          LoggerUtils.e("add Toast err : " + failedToast.toString());
        }
      }
      catch (Throwable throwable) {
      }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {

      windowManager.updateViewLayout(view, params);
    }

    @Override
    public void removeView(View view) {

      windowManager.removeView(view);
    }

    @Override
    public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {

      windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
    }

    @Override
    public android.graphics.Region getCurrentImeTouchRegion() {

      return windowManager.getCurrentImeTouchRegion();
    }

    @NonNull
    public final WindowManager windowManager;

    public ToastWindowManager(@NonNull WindowManager windowManager) {

      this.windowManager = windowManager;
    }
  }
}
