/*
 * Relays the Google Mobile Ads full-screen content callbacks of an app-open ad to the
 * AdListenerWrapper held by the owning AppOpenAdLoader, passing along the stored context. Each
 * callback first logs through AnalyticsManager where the code does so, then calls one forward
 * method on owner.adHolder. The wrapper therefore sees click, dismiss, show-failure and shown
 * events in the order the SDK delivers them.
 */
package ad.fullscreen;

import android.content.Context;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.dialogs.AnalyticsManager;
import app.ads.appopen.AppOpenAdLoader;
import app.ads.wrapper.AdListenerWrapper;

/**
 * Holds the context and owner given at construction; both fields are final, so one listener stays
 * bound to one loader.
 */
public final class FullScreenAdListener extends FullScreenContentCallback {
    public final Context context;
    public final AppOpenAdLoader owner;

    public FullScreenAdListener(Context context, AppOpenAdLoader owner) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // A click is forwarded through forwardInit, so the wrapper receives it under that method
        // rather than a click-named one.
        this.owner.adHolder.forwardInit(this.context);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AppOpenAdLoader appOpenAdLoader = this.owner;
        AnalyticsManager.appendDetail(appOpenAdLoader.adHolder.tag, DecodeUtils.decode(""));
        appOpenAdLoader.adHolder.forwardClose(this.context);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenAdLoader appOpenAdLoader = this.owner;
        AnalyticsManager.appendDetail(appOpenAdLoader.adHolder.tag, DecodeUtils.decode(""));
        AdListenerWrapper adListenerWrapper = appOpenAdLoader.adHolder;
        Context context = this.context;
        int code = adError.getCode();
        StringBuilder sb = new StringBuilder();
        // A show failure reports the fixed code -2001 together with the SDK's own error code. The
        // message is built from the holder tag, the loader's unitId and the AdError text,
        // separated by " | ".
        adListenerWrapper.forwardReject(context, -2001, code, sb.append(appOpenAdLoader.adHolder.tag).append("").append(appOpenAdLoader.unitId).append(" | ").append(adError).toString());
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenAdLoader appOpenAdLoader = this.owner;
        String str = appOpenAdLoader.adHolder.tag;
        DecodeUtils.decode("");
        AnalyticsManager.reportStartup();
        // The startup report runs before forwardAttach, so it is recorded even if the wrapper's
        // handling throws.
        appOpenAdLoader.adHolder.forwardAttach(this.context);
    }
}
