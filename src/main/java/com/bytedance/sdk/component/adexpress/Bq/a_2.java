package com.bytedance.sdk.component.adexpress.Bq;

import android.view.WindowManager;

/**
 * The project's own API 28 helper (R8 placed it in this package): lets an overlay window extend
 * into the display cutout area.
 */
public final class a_2 {
    private a_2() {
    }

    public static void d(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
