/*
 * Handles each tick of NewModeFragment's ad polling interval. It counts the tick, and when
 * AstAdUtil reports a cached mix banner/native ad it queues a ShowAdOnceCallback through
 * runOnResume, unless V2 fast-show mode is on and the fragment disallows fast showing.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import com.adsdk.core.ast.callback.AstAdUtil;
import com.obdezo.ui.util.FastDoubleClickUtil;

import app.user.level.CommonUtils;

import io.reactivex.functions.Consumer;

class IntervalTickConsumer implements Consumer<Long>
{
    final NewModeFragment fragment;


    @Override
    public void accept(final Long value) throws Exception {
        fragment.tickCount++;
        if (AstAdUtil.hasAtLeastOneCacheMixBannerNativeLoadSuccess()) {
            if (!FastDoubleClickUtil.isFastShowAdFuncUseModeV2() || fragment.fastShowAdAllowed)
                fragment.runOnResume(new ShowAdOnceCallback(this));
        }
        // At 500 ms per tick, 100 ticks end polling after about 50 seconds; startAdPolling never
        // resets tickCount, so the limit counts ticks across every polling session.
        if (fragment.tickCount >= 100)
            CommonUtils.disposeQuietly(fragment.adDisposable);
    }
    public IntervalTickConsumer(final NewModeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
