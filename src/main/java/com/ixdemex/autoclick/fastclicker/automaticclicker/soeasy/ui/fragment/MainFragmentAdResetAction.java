/*
 * Kotlin no-argument callback that resets MainFragment's ad state. It disposes the fragment's poll
 * subscription and records the current time through FastDoubleClickUtil. It then calls
 * setBannerScheduled(false), setAdCondenseVisible(true) and setAdAllowed(false).
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import app.user.level.CommonUtils;

import com.obdezo.ui.util.FastDoubleClickUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainFragmentAdResetAction implements Function0 {
    public final MainFragment fragment;

    public MainFragmentAdResetAction(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        CommonUtils.disposeQuietly(this.fragment.getPollDisposable());
        FastDoubleClickUtil.setFastShowAdFuncUseCurrentTimeMainV2();
        MainFragment mainFragment = this.fragment;
        mainFragment.setBannerScheduled(false);
        mainFragment.setAdCondenseVisible(true);
        mainFragment = this.fragment;
        mainFragment.setAdAllowed(false);
        // Returns Unit.INSTANCE, because Function0 callers expect a value.
        return Unit.INSTANCE;
    }
}
