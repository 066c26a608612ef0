/*
 * Shows short toast messages by one of two paths. From API 30 on, a single system Toast held in
 * pendingToast is created once and then reused, getting new text each time. Older versions build a
 * new CustomToast for each message, cancel the previous one and show an inflated message layout.
 * On API 25, reflection also points the toast view's context at a ToastContextWrapper. Each path
 * catches every Throwable and prints it, so callers never see an exception.
 */
package app.toast;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.belreza.core2.base.BaseApp;

import java.lang.reflect.Field;

public final class ToastUtils
{
  /**
   * Created on the first call from API 30 on and reused afterwards; a duration of 0 is
   * Toast.LENGTH_SHORT.
   */
  public static Toast pendingToast;
  /**
   * The toast shown most recently on the older path; the next showCustomToast cancels it first, so
   * only one stays on screen.
   */
  public static CustomToast lastCustomToast;

  public static void showMessage(String message) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      try {
        if (pendingToast == null) {
          pendingToast = Toast.makeText(BaseApp.getInstance().getBaseApplication(), message, 0);
        }
        else {
          pendingToast.setText(message);
          // Duration is reset together with the text, so every reuse shows for the short length.
          pendingToast.setDuration(0);
        }
        pendingToast.show();
      }
      catch (Throwable t) {
        t.printStackTrace();
      }
    }
    else {
      try {
        showCustomToast(message);
      }
      catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }

  /**
   * Same two paths as showMessage, with the text read from the application's resources; an unknown
   * id throws and is caught like any other failure.
   */
  public static void showMessageRes(int resId) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      try {
        if (pendingToast == null) {
          pendingToast = Toast.makeText(BaseApp.getInstance().getBaseApplication(),
                  BaseApp.getInstance().getBaseApplication().getResources().getString(resId), 0);
        }
        else {
          pendingToast.setText(BaseApp.getInstance().getBaseApplication().getResources().getString(resId));
          pendingToast.setDuration(0);
        }
        pendingToast.show();
      }
      catch (Throwable t) {
        t.printStackTrace();
      }
    }
    else {
      try {
        showCustomToast(BaseApp.getInstance().getBaseApplication().getResources().getString(resId));
      }
      catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }

  public static void showCustomToast(CharSequence message) {

    // A failed cancel is only printed, and the new toast is still built and shown.
    if (lastCustomToast != null) {
      try {
        lastCustomToast.cancel();
      }
      catch (Throwable t) {
        t.printStackTrace();
      }
    }

    try {
      Application application = BaseApp.getInstance().getBaseApplication();
      Toast toast = Toast.makeText(application, message, 0);
      View view = toast.getView();
      ToastContextWrapper toastContextWrapper = new ToastContextWrapper(application, toast);
      // If the reflective write below fails, the toast is still shown without the wrapper.
      if (Build.VERSION.SDK_INT == 25) {
        // Point the toast view's context at the wrapper so its window manager catches add failures
        try {
          Field context = View.class.getDeclaredField("mContext");
          context.setAccessible(true);
          context.set(view, toastContextWrapper);
        }
        catch (Throwable t) {
          t.printStackTrace();
        }
      }

      CustomToast customToast = new CustomToast(application, toast);
      // The logging handler is attached only when the custom toast's view reports a
      // ToastContextWrapper as its context.
      ToastErrorHandler errorHandler = LoggingToastErrorHandler.instance;
      Context context = customToast.getView().getContext();
      if (context instanceof ToastContextWrapper) {
        ((ToastContextWrapper) context).errorHandler = errorHandler;
      }
      lastCustomToast = customToast;
      // The system toast view is replaced by the app's own message layout, inflated with no
      // parent.
      View rootView = ((LayoutInflater) BaseApp.getInstance()
              .getBaseApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_toast_layuot, null);
      ((TextView) rootView.findViewById(R.id.p_view_toast_message)).setText(message);
      customToast.setView(rootView);
      // The toast is stored before show, so the next call can still cancel it if showing fails.
      lastCustomToast.show();
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
  }
}
