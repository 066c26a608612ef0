package app.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * A Toast that forwards to the toast it wraps, so the wrapped toast's view (whose context may be a
 * {@link ToastContextWrapper} catching window errors) is the one that is shown.
 */
public final class CustomToast extends Toast {

    public static int flag;

    public final Toast toast;

    public CustomToast(Context context, Toast toast) {
        super(context);
        this.toast = toast;
    }

    @Override
    public void show() {
        toast.show();
    }

    @Override
    public void cancel() {
        toast.cancel();
    }

    @Override
    public void setView(View view) {
        toast.setView(view);
    }

    @Override
    public View getView() {
        return toast.getView();
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public void setDuration(int duration) {
        toast.setDuration(duration);
    }
}
