// Stand-in for XPopup PositionPopupView (its type, and its a_2 task run after the popup is resized).
package com.lxj.xpopup.core;

import android.content.Context;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }

    /** Lays the popup out again after its size changed. */
    public static class a_2 implements Runnable {
        private final PositionPopupView popup;

        public a_2(PositionPopupView popup) {
            this.popup = popup;
        }

        @Override
        public void run() {
            popup.requestLayout();
        }
    }
}
