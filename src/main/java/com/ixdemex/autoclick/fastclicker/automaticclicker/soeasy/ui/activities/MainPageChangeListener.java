/*
 * Keeps the main activity's tab buttons in step with its ViewPager. Each page selection passes the
 * new position to updateTabButtons, while scroll offsets and scroll-state changes are ignored.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import androidx.viewpager.widget.ViewPager;

public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        MainActivity mainActivity = this.activity;
        mainActivity.updateTabButtons(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
