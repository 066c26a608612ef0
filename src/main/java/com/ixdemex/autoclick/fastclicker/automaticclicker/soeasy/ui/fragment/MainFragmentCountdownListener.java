/*
 * Kotlin callback that receives the remaining seconds as an Integer and writes them to
 * MainFragment's sale countdown text. The text is built from elements 1 to 3 of
 * TimeUtils.splitDuration, joined by colons.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import time.TimeUtils;

public final class MainFragmentCountdownListener implements Function1 {
    public final MainFragment fragment;

    public MainFragmentCountdownListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1) {
        int seconds = ((Integer) p1).intValue();
        // Seconds are multiplied by 1000 because splitDuration takes milliseconds.
        String[] times = TimeUtils.splitDuration(seconds * 1000);
        // A value of 1 or less shows 00:00:00, so the final second already reads as zero.
        if (seconds > 1) {
            String formattedTime = times[1] + ":" + times[2] + ":" + times[3];
            this.fragment.countDownSaleText.setText(formattedTime);
        } else {
            this.fragment.countDownSaleText.setText("00:00:00");
        }
        return Unit.INSTANCE;
    }
}
