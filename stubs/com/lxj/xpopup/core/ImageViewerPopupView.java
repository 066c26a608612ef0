// Stand-in for XPopup ImageViewerPopupView (an image viewer popup holding a single image).
package com.lxj.xpopup.core;

import android.content.Context;

public class ImageViewerPopupView extends BasePopupView {
    public ImageViewerPopupView(Context context) {
        super(context);
    }

    /** The position of the image shown; the stand-in viewer holds one image. */
    public int getRealPosition() {
        return 0;
    }
}
