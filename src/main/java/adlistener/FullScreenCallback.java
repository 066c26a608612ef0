package adlistener;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.wrapper.AdListenerWrapper;

/**
 * Full-screen events of an AdMob interstitial, passed on to the adapter's callback.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final AdListenerWrapper<?> adapter;
    public final Context context;
    public final String tag;

    public FullScreenCallback(AdListenerWrapper<?> adapter, Context context, String tag) {
        this.adapter = adapter;
        this.context = context;
        this.tag = tag;
    }

    @Override
    public void onAdClicked() {
        adapter.forwardInit(context);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adapter.forwardClose(context);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        adapter.forwardReject(context, -2001, adError.getCode(), tag + " | " + adError);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        adapter.forwardAttach(context);
    }
}
