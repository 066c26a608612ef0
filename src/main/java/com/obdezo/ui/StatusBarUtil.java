package com.obdezo.ui;

import android.app.Activity;

public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /**
     * Height of the status bar in pixels, 0 for a fullscreen window (see BaseActivity).
     */
    public static int getStatusBarHeight(Activity activity) {
        return BaseActivity.getStatusBarHeight(activity);
    }
}
