/*
 * Kotlin callback that turns the remaining seconds into MainFragment's countdown text, in the same
 * way as MainFragmentCountdownListener. splitDuration gets the value in milliseconds, and elements
 * 1 to 3 are joined by colons.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import time.TimeUtils;

public final class MainFragmentCountdownUpdater implements Function1 {
    public final MainFragment fragment;

    public MainFragmentCountdownUpdater(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1) {
        int v = ((Integer) p1).intValue();
        MainFragment mainFragment = this.fragment;
        final String[] times = TimeUtils.splitDuration(v * 1000);

        // Values of 1 or less, including 0 and negative values, show 00:00:00 instead of the split
        // fields.
        if (v > 1) {
            String formattedTime = times[1] + ":" + times[2] + ":" + times[3];
            mainFragment.countDownSaleText.setText(formattedTime);
        } else {
            mainFragment.countDownSaleText.setText("00:00:00");
        }
        return Unit.INSTANCE;
    }
}
