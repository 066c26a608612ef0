/*
 * Keeps a reference to one image viewer popup so that load preparation can read its context and
 * current real position.
 */
package app.popup;

import com.lxj.xpopup.core.ImageViewerPopupView;

import java.util.concurrent.Executors;

public final class ImageViewerHelper {
    public final ImageViewerPopupView popupView;

    public ImageViewerHelper(ImageViewerPopupView popupView) {
        this.popupView = popupView;
    }

    public final void prepareLoad() {
        ImageViewerPopupView view = this.popupView;

        view.getContext();
        Executors.newSingleThreadExecutor();
        view.getRealPosition();
        throw null;
    }
}
