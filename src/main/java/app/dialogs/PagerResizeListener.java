/*
 * After layout, sizes a view pager to a fixed 1.4 height-to-width ratio and then stops listening,
 * so the resize happens once.
 */
package app.dialogs;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.base.BaseFlexibleContentViewPager;

public final class PagerResizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseFlexibleContentViewPager pager;

    @Override
    public final void onGlobalLayout() {
        // The pager gets new LinearLayout params, so no earlier margins or weight are carried
        // over.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.width = pager.getWidth();
        // Height is width times 1.4, truncated; a pager 500 pixels wide gets 700 pixels of height.
        params.height = (int) (float) (params.width * 1.4);

        pager.setLayoutParams(params);

        // Removing the listener stops the new layout params from triggering this again on the next
        // layout pass.
        pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public PagerResizeListener(BaseFlexibleContentViewPager pager) {
        this.pager = pager;
    }
}
