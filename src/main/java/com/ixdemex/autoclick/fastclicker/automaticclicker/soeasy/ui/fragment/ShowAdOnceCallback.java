/*
 * Queued by IntervalTickConsumer when a cached ad is found. When invoked, it schedules the ad on
 * the consumer's fragment and then disposes that fragment's polling subscription, so no further
 * ticks run.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.user.level.CommonUtils;

public final class ShowAdOnceCallback implements Function0 {
    public final IntervalTickConsumer consumer;

    @Override
    public final Object invoke() {
        IntervalTickConsumer intervalConsumer = this.consumer;
        intervalConsumer.fragment.scheduleAdShow();
        CommonUtils.disposeQuietly(intervalConsumer.fragment.adDisposable);
        return Unit.INSTANCE;
    }
    public ShowAdOnceCallback(IntervalTickConsumer intervalConsumer) {
        super();
        this.consumer = intervalConsumer;
    }
}
