/*
 * Counts down a sale in one-second ticks and writes the hours, minutes and seconds left into the
 * sale activity's binding.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.os.CountDownTimer;

public final class SaleCountdownTimer extends CountDownTimer {
    public final NewPremiumSaleActivity activity;

    public SaleCountdownTimer(NewPremiumSaleActivity newPremiumSaleActivity, long millisInFuture) {
        super(millisInFuture, 1000);
        this.activity = newPremiumSaleActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The fields are not zero-padded and hours do not wrap at 24. 3725000 ms shows 1, 2 and 5,
        // and 90000000 ms shows 25 hours.
        if (millisUntilFinished > 1) {
            NewPremiumSaleActivity saleActivity = this.activity;
            saleActivity.binding.tvHour.setText(String.valueOf(millisUntilFinished / 3600000));
            saleActivity.binding.tvMinute.setText(String.valueOf((millisUntilFinished / 60000) % 60));
            saleActivity.binding.tvSecond.setText(String.valueOf((millisUntilFinished / 1000) % 60));
        }
    }

    @Override
    public void onFinish() {

    }
}
