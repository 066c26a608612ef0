/*
 * Holds the floating view shown during a drag, along with its position, offsets and elevation. The
 * view starts GONE. The Context constructor creates a blank View, and the FragmentActivity
 * constructor inflates drag_item. matchSize gives the target FrameLayout.LayoutParams equal to the
 * source's measured size and measures it exactly to that size. onSizeMatched is an empty hook for
 * subclasses.
 */
package app.drag;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public class DragShadow {
    public final View dragView;
    public View hoverView;
    /**
     * startX and startY are where DropAnimationRunnable begins its X and Y animation.
     */
    public float startX;
    public float startY;
    public float offsetX;
    public float offsetY;
    public float elevation;

    public DragShadow(Context context) {
        this.dragView = new View(context);
        this.dragView.setVisibility(View.GONE);
    }

    public DragShadow(FragmentActivity fragmentActivity) {
        this.dragView = View.inflate(fragmentActivity, R.layout.drag_item, null);
        this.dragView.setVisibility(View.GONE);
    }

    public void onSizeMatched(View view, View view2) {
    }

    /**
     * The source must already be measured; otherwise the target gets 0 by 0.
     */
    public void matchSize(View source, View target) {
        target.setLayoutParams(new FrameLayout.LayoutParams(source.getMeasuredWidth(), source.getMeasuredHeight()));
        target.measure(View.MeasureSpec.makeMeasureSpec(source.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(source.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
    }
}
