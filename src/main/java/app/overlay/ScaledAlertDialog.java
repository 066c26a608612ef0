/*
 * A dialog centred on screen and sized to a fraction of the display width: 0.8 unless the
 * three-argument constructor gives another ratio. The content view is installed in onCreate, so it
 * must be assigned before the first show. Unlike SaveScriptDialog, it sets no window type; callers
 * such as PointSettingClickListener set it themselves.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public class ScaledAlertDialog extends AlertDialog{
    public final Context context;
    /**
     * Null with the one-argument constructor, in which case onCreate leaves the content unset.
     */
    public View contentView;
    public Double widthRatio = 0.8;
    public final Double heightRatio = 1.0;

    public ScaledAlertDialog(@NonNull Context context) {
        super(context, R.style.lib_v7_alert_dialog_theme);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentView != null)
            setContentView(contentView);
        if (getWindow() != null) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // For example, a 720 px wide display with ratio 0.8 gives 576; the cast truncates any
            // fraction.
            layoutParams.width = (int) (size.x * widthRatio);
            // heightRatio is fixed at 1.0, so the window keeps its existing height.
            if (heightRatio != 1.0) {
                wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                display = wm.getDefaultDisplay();
                size = new Point();
                display.getSize(size);
                layoutParams.height = (int) (size.y * heightRatio);
            }
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Lets the dialog take focus and the soft keyboard, which is asked to stay visible.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            window.setAttributes(layoutParams);
        }
    }

    public ScaledAlertDialog(@NonNull Context context, View view) {
        super(context, R.style.lib_v7_alert_dialog_theme);
        this.contentView = view;
        this.context = context;
    }

    public ScaledAlertDialog(@NonNull Context context, View view, Double widthRatio) {
        super(context, R.style.lib_v7_alert_dialog_theme);
        this.contentView = view;
        this.context = context;
        this.widthRatio = widthRatio;
    }
}
