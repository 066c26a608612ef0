/*
 * Hosts one popup view as the content of a full-screen transparent dialog. onCreate clears the
 * background and padding, enables hardware acceleration, resizes for the soft keyboard, lays
 * content under a transparent status bar and fills the screen. On devices that pass
 * isSoftKeyboardBugDevice in portrait, it also stretches the window and shifts the decor up by the
 * status bar height, and dispatchTouchEvent shifts touches down to match. popupView must be
 * assigned before onCreate runs, or no content is set.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.lxj.xpopup.core.BasePopupView;

import keyboard.InputConstants;
import popup.util.DeviceConfig;
import popup.util.ScreenUtils;

public final class PopupDialog extends Dialog {
    public BasePopupView popupView;

    /**
     * True only when all three checks pass: the current device config's name equals the first
     * entry of DeviceConfig.BRANDS, the API level is 26 or 27, and the model contains "Y", "y" or
     * "V1809A"; a matching brand on API 28 returns false.
     */
    public static boolean isSoftKeyboardBugDevice() {

        String model = Build.MODEL;
        int apiLevel = Build.VERSION.SDK_INT;

        // 校验是否为目标品牌
        boolean isTargetBrand = DeviceConfig.BRANDS[0].equals(DeviceConfig.getCurrent().name);
        if (!isTargetBrand) return false;

        // 校验是否为Android 8.0/8.1版本
        boolean isTargetApiLevel = (apiLevel == 26 || apiLevel == 27);
        if (!isTargetApiLevel) return false;

        // 校验是否为特定机型
        return model.contains("Y") || model.contains("y") || model.contains("V1809A");
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSoftKeyboardBugDevice()) {
            // 布局整体上移后，补偿触摸坐标
            ev.setLocation(ev.getX(), ev.getY() + ScreenUtils.getStatusBarHeight());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView when the window, popupView or popupView.a is null, leaving
        // the dialog empty.
        if (getWindow() == null || popupView == null || popupView.a == null) return;

        getWindow().setBackgroundDrawable(null);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        // 开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // 键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 内容延伸到状态栏下方
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // 去掉半透明状态栏和导航栏
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Both translucent flags are masked off so they don't override the transparent status bar
        // color and the fullscreen layout set above.
        attributes.flags = (attributes.flags & ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS & ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setAttributes(attributes);
        // 透明状态栏
        getWindow().setStatusBarColor(0);

        // The window must draw the system bar backgrounds itself for the status bar color to take
        // effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // 特殊机型竖屏时：解决键盘顶在虚拟按键上的Bug
        if (isSoftKeyboardBugDevice() && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Height is the larger of screen and window height; for example a screen of 2280 and a
            // window of 2200 gives a 2280-pixel-tall window.
            getWindow().setLayout(
                    ScreenUtils.getScreenWidth(getContext()),
                    Math.max(ScreenUtils.getScreenHeight(getContext()),
                            ScreenUtils.getWindowHeight(getContext())));
            // 特殊机型,把布局整体上移
            getWindow().getDecorView().setTranslationY(-ScreenUtils.getStatusBarHeight());
        }
        setContentView(popupView);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only when focus arrives and popupView.h is true; popupView.g() is called before the
        // keyboard is requested.
        if (hasFocus && popupView != null && popupView.h) {
            popupView.g();
            // 弹出软键盘
            View view = popupView;
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The view is made focusable and focused first, since showSoftInput only acts on
                // the view that holds input focus.
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                imm.showSoftInput(view, 0, new InputConstants.SoftInputReceiver(view.getContext()));
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }

    public PopupDialog(@NonNull Context context) {
        // The transparent dialog style supplies the theme that the window tweaks in onCreate build
        // on.
        super(context, R.style._XPopup_TransparentDialog);
    }
}
