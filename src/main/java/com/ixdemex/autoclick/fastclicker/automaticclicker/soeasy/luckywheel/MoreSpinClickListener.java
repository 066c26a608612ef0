package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import event.RewardEvent;

/**
 * "Watch an ad" in the out-of-spins dialog: asks LuckyDrawActivity for a rewarded ad that grants
 * more spins.
 */
public final class MoreSpinClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new RewardEvent("rewarded_more_spin"));
    }
}
