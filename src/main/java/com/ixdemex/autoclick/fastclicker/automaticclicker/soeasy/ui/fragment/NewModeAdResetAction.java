/*
 * Kotlin no-argument callback that resets NewModeFragment's ad state. It disposes the fragment's
 * ad subscription and records the current time through FastDoubleClickUtil. It then clears
 * viewReady and fastShowAdAllowed and calls setAdCondensed(true).
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import app.user.level.CommonUtils;

import com.obdezo.ui.util.FastDoubleClickUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NewModeAdResetAction implements Function0 {
    public final NewModeFragment fragment;

    public NewModeAdResetAction(NewModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        CommonUtils.disposeQuietly(this.fragment.adDisposable);
        FastDoubleClickUtil.setFastShowAdFuncUseCurrentTimeModeV2();
        this.fragment.viewReady = false;
        this.fragment.setAdCondensed(true);
        this.fragment.fastShowAdAllowed = false;
        // Unit.INSTANCE is the value Function0 requires.
        return Unit.INSTANCE;
    }
}
