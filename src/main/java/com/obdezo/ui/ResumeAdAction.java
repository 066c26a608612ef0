package com.obdezo.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Resume work of BaseActivity when a banner is already cached: lay out and load it. */
public final class ResumeAdAction implements Function0<Unit> {

    public final BaseActivity activity;

    public ResumeAdAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.onLayoutReady();
        return Unit.INSTANCE;
    }
}
