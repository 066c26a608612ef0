/*
 * Kotlin no-argument callback that resets ScriptFragment's ad state. It disposes the fragment's ad
 * timer subscription and records the current time through FastDoubleClickUtil. It then calls
 * setAdReady(false), setAdContainerVisibility(true) and setAllowFastAd(false).
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import app.user.level.CommonUtils;

import com.obdezo.ui.util.FastDoubleClickUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScriptAdResetAction implements Function0<Unit> {
    public final ScriptFragment fragment;

    public ScriptAdResetAction(ScriptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        CommonUtils.disposeQuietly(this.fragment.getTimerDisposableForAd());
        FastDoubleClickUtil.setFastShowAdFuncUseCurrentTimeScriptV2();
        ScriptFragment scriptFragment = this.fragment;
        scriptFragment.setAdReady(false);
        scriptFragment.setAdContainerVisibility(true);
        scriptFragment = this.fragment;
        scriptFragment.setAllowFastAd(false);
        // Unit.INSTANCE is the value Function0 requires.
        return Unit.INSTANCE;
    }
}
