package com.obdezo.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Called when BaseActivity's banner is shown: fades the ad container in. */
public final class BannerAdListener implements Function0<Unit> {

    public final BaseActivity activity;

    public BannerAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.setAdContainerVisible(true);
        return Unit.INSTANCE;
    }
}
