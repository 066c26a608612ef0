/*
 * Kotlin callback that formats a count of seconds as HH:MM:SS into the main activity's tvTimer. It
 * skips the update when that view is null.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TimerTextUpdater implements Function1 {
    public final MainActivity activity;

    public TimerTextUpdater(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing means obj must be a non-null Integer; anything else throws.
        int time = (Integer) obj;
        int i = MainActivity.ZERO_CODE;
        MainActivity mainActivity = this.activity;
        String[] parts = new String[3];
        Object hoursText = "00";
        parts[0] = "00";
        parts[1] = "00";
        parts[2] = "00";
        // 3725 seconds gives 62 total minutes, so 1 hour, 2 minutes and 5 seconds, shown as
        // 01:02:05. Hours of 10 or more are neither padded nor capped, so 360000 seconds shows
        // 100:00:00.
        if (time >= 0) {
            int totalMinutes = time / 60;
            int secondsOfMinute = time % 60;
            int seconds = secondsOfMinute % 60;
            int hours = totalMinutes / 60;
            int minutes = totalMinutes % 60;

            if (hours > 0) {
                if (hours < 10) {
                    hoursText = "0" + hours;
                } else {
                    hoursText = hours;
                }
            }
            parts[0] = hoursText.toString();

            Object minutesText;
            if (minutes < 10) {
                minutesText = "0" + minutes;
            } else {
                minutesText = Integer.valueOf(minutes);
            }
            parts[1] = minutesText.toString();

            if (seconds < 10) {
                parts[2] = "0" + seconds;
            } else {
                parts[2] = Integer.valueOf(seconds).toString();
            }
        }
        // A value of 1 or below, including negatives, shows 00:00:00.
        if (time > 1) {
            TextView textView = mainActivity.tvTimer;
            if (textView != null) {
                textView.setText(parts[0] + ":" + parts[1] + ":" + parts[2]);
            }
        } else {
            TextView textView = mainActivity.tvTimer;
            if (textView != null) {
                textView.setText("00:00:00");
            }
        }

        // Function1 must return a value, and Unit.INSTANCE is Kotlin's no-result value.
        return Unit.INSTANCE;
    }
}
