package com.applovin.impl.sdk.ad;

import app.crashlytics.CrashlyticsEventRecorder;
import app.crashlytics.CrashlyticsEventRecorderImpl;
import callback.Callbacks;
import callback.Supplier;

/**
 * Hands the crash recorder, once available, to the CrashlyticsEventRecorderImpl that subscribed
 * for it, which then forwards its queries to it.
 */
public final class f_2 implements Callbacks.ResultListener<CrashlyticsEventRecorder> {
    public final CrashlyticsEventRecorderImpl recorder;

    public f_2(CrashlyticsEventRecorderImpl recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onResult(Supplier<CrashlyticsEventRecorder> result) {
        recorder.delegateRef.set(result.get());
    }
}
