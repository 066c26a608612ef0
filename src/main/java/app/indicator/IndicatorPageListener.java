package app.indicator;

import androidx.viewpager.widget.ViewPager;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.viewpagerindicator.PagerIndicator;

/**
 * Moves a PagerIndicator with its pager.
 */
public final class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    public final PagerIndicator indicator;

    public IndicatorPageListener(PagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.indicator.setCurrent(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
