package app.board;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.RunningControlPanel;

/**
 * Animation that adjusts the top margin of a running control panel.
 * 실행 중인 컨트롤 패널의 상단 마진을 애니메이션으로 조절합니다.
 */
public final class PanelMarginAnimation extends Animation {

    public final RelativeLayout.LayoutParams layoutParams;
    public final int marginRange;
    public final boolean showing;
    public final View panel;

    public PanelMarginAnimation(RunningControlPanel panel, int range, boolean showing) {
        super();
        this.panel = panel;
        this.marginRange = range;
        this.layoutParams = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        this.showing = showing;
        this.layoutParams.topMargin = showing ? 0 : range;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);

        if (interpolatedTime >= 1.0f) {
            this.layoutParams.topMargin = showing ? marginRange : 0;
        } else if (showing) {
            layoutParams.topMargin = (int) (marginRange * interpolatedTime);
        } else {
            layoutParams.topMargin = (marginRange - (int) (interpolatedTime * marginRange));
        }

        panel.requestLayout();
    }
}
