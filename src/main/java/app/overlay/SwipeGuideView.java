/*
 * Shows a fixed swipe example: two numbered badges labelled 1 and 3, and a straight path drawn by
 * a PathOverlayView with its corner marks turned off. The badges' start margins swap under RTL so
 * the layout mirrors. Alpha and scale changes reach both badges and the path together, until
 * detachment empties the badge list.
 */
package app.overlay;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.core.data.curve.PathCustom;

import java.util.ArrayList;
import java.util.Iterator;

import app.util2.AppUtils;

/**
 * Swipe guide with two numbered points and a sample path between them.
 */
public final class SwipeGuideView extends RelativeLayout {
    /**
     * Badges added by addCountView. The list is emptied on detach, after which the two setters
     * reach only the path.
     */
    public final ArrayList countViews;
    public final PathOverlayView pathView;

    public SwipeGuideView(Context context) {
        super(context);
        this.countViews = new ArrayList();
        int marginBig = this.getResources().getDimensionPixelSize(R.dimen.sample_point_margin_500);
        int marginSmall = this.getResources().getDimensionPixelSize(R.dimen.sample_point_margin_100);
        int margin67 = this.getResources().getDimensionPixelSize(R.dimen._67sdp);
        LayoutParams params = new LayoutParams(-2, -2);
        // Badge 1 sits marginSmall down and marginSmall from the start edge, or marginBig under
        // RTL. Badge 3 takes the other start margin and sits marginBig - marginSmall down.
        params.setMargins(0, marginSmall, 0, 0);
        boolean isRtl = AppUtils.isRtl();
        if (!isRtl) {
            params.setMarginStart(marginSmall);
        } else {
            params.setMarginStart(marginBig);
        }

        this.addCountView(params, 1);
        LayoutParams params2 = new LayoutParams(-2, -2);
        params2.setMargins(0, marginBig - marginSmall, 0, 0);
        if (AppUtils.isRtl()) {
            params2.setMarginStart(marginSmall);
        } else {
            params2.setMarginStart(marginBig);
        }

        this.addCountView(params2, 3);
        LayoutParams params3 = new LayoutParams(-2, -2);
        PathCustom guidePath = new PathCustom();
        // The path runs from (0, marginBig) at the lower left to (marginBig, 0) at the upper
        // right.
        guidePath.moveTo(0.0F, (float)marginBig);
        guidePath.lineTo((float)marginBig, 0.0F);
        this.pathView = new PathOverlayView(this.getContext(), guidePath, 2, marginSmall, marginSmall);
        this.pathView.setIsCanDraw(false);
        this.addView(this.pathView, params3);
    }

    public final void addCountView(LayoutParams params, int count) {
        CountBadgeView pointView = new CountBadgeView(this.getContext(), 0);
        // The number is written into the badge's count_num text view.
        TextView countView = pointView.findViewById(R.id.count_num);
        countView.setText(String.valueOf(count));
        this.countViews.add(pointView);
        this.addView(pointView, params);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.countViews.clear();
    }

    public void setAlphaAreaView(int alpha) {
        Iterator point_iterator = this.countViews.iterator();

        while(point_iterator.hasNext()) {
            CountBadgeView point = (CountBadgeView)point_iterator.next();
            // Each badge fades against its own minimum alpha.
            int minAlpha = point.minAlpha;
            point.setAlpha(AppUtils.calculateOpacity(minAlpha, alpha));
        }

        this.pathView.setAlphaAreaView(alpha);
    }

    public void setScaleAndStroke(int widthScale) {
        Iterator point_iterator = this.countViews.iterator();

        while(point_iterator.hasNext()) {
            CountBadgeView point = (CountBadgeView)point_iterator.next();
            // Badges get the new scale with false as the second argument, and the path receives
            // the same scale below.
            point.applyScale(widthScale, false);
        }

        this.pathView.setScaleAndStroke(widthScale);
    }
}
