/*
 * Consumer for ADLoadSuccessCommand events. It holds an AdsManager, the activity, a completion tip
 * view, the ad and consent layouts and an event name, all fixed at construction. For each command
 * it receives, its accept method asks the command whether it is of the mixed banner-native type
 * and asks the activity whether it is finishing.
 */
package com.obdezo.ui.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adsdk.core.ast.callback.command.ADLoadSuccessCommand;
import com.obdezo.ui.BaseActivity;

import io.reactivex.functions.Consumer;

class BannerLoadSuccessConsumer implements Consumer<ADLoadSuccessCommand> {
    final AdsManager adsManager;
    final BaseActivity baseActivity;
    final View completeTip;
    final RelativeLayout layoutAd;
    final LinearLayout consentLayout;
    final String eventName;

    public BannerLoadSuccessConsumer(AdsManager manager, BaseActivity activity, View completeTip, RelativeLayout layoutAd, LinearLayout consentLayout, String eventName) {
        this.adsManager = manager;
        this.baseActivity = activity;
        this.completeTip = completeTip;
        this.layoutAd = layoutAd;
        this.consentLayout = consentLayout;
        this.eventName = eventName;
    }

    @Override
    public void accept(ADLoadSuccessCommand adLoadSuccess) throws Exception {
        if (adLoadSuccess.isMixBannerNativeAdType()) { // banner 加载成功
        }
        if (!baseActivity.isFinishing()) {
        }
    }
}
