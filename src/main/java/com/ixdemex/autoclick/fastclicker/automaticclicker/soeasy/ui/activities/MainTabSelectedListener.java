/*
 * Restyles the main screen header when a TabLayout tab is selected. The chosen position turns one
 * of the three tab icons on and the other two off, sets the title, and decides whether the sub and
 * setting buttons show. Reselecting or leaving a tab changes nothing.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.view.View;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.belreza.core2.base.utils.VipAdUtil;
import com.google.android.material.tabs.TabLayout;

public final class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public MainTabSelectedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // By their icons, position 0 is home, 1 is mode and 2 is scripts; any other position
        // leaves the header as it is. Tabs 0 to 2 must exist, because the getTabAt results are
        // used without a null check.
        int i = tab.getPosition();
        MainActivity mainActivity = this.activity;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    mainActivity.tabLayout.getTabAt(0).setIcon(R.drawable.icon_home_off);
                    mainActivity.tabLayout.getTabAt(1).setIcon(R.drawable.ic_home_mode_off);
                    mainActivity.tabLayout.getTabAt(2).setIcon(R.drawable.icon_scripts_on);
                    mainActivity.titleView.setText(mainActivity.getString(R.string.str_script));
                    mainActivity.subButton.setVisibility(View.GONE);
                    mainActivity.settingButton.setVisibility(View.GONE);
                }
            } else {
                mainActivity.tabLayout.getTabAt(0).setIcon(R.drawable.icon_home_off);
                mainActivity.tabLayout.getTabAt(1).setIcon(R.drawable.ic_home_mode_on);
                mainActivity.tabLayout.getTabAt(2).setIcon(R.drawable.icon_scripts_off);
                mainActivity.titleView.setText(mainActivity.getString(R.string.str_mode));
                mainActivity.subButton.setVisibility(View.GONE);
                mainActivity.settingButton.setVisibility(View.GONE);
            }
        } else {
            mainActivity.tabLayout.getTabAt(0).setIcon(R.drawable.icon_home_on);
            mainActivity.tabLayout.getTabAt(1).setIcon(R.drawable.ic_home_mode_off);
            mainActivity.tabLayout.getTabAt(2).setIcon(R.drawable.icon_scripts_off);
            mainActivity.titleView.setText(mainActivity.getString(R.string.app_name_launcher));

            // Only the home tab can show the sub button, and only when VipAdUtil.isVipV2 returns
            // false.
            mainActivity.subButton.setVisibility(VipAdUtil.isVipV2() ? View.GONE : View.VISIBLE);

            mainActivity.settingButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
