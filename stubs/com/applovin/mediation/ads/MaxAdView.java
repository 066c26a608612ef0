// Stand-in for AppLovin MAX MaxAdView (ads are not rebuilt: a loaded banner is a plain view showing an "Ad" label).
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** Posts the load result on the main looper: an error for a missing ad unit id, else the "Ad" label. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                MaxAdViewAdListener l = listener;
                if (TextUtils.isEmpty(adUnitId)) {
                    if (l != null) {
                        l.onAdLoadFailed(adUnitId, new MaxError(-1, "Invalid ad unit ID."));
                    }
                    return;
                }
                final MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.BANNER, null);
                removeAllViews();
                TextView label = new TextView(getContext());
                label.setText("Ad");
                label.setGravity(Gravity.CENTER);
                label.setBackgroundColor(Color.LTGRAY);
                label.setTextColor(Color.DKGRAY);
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaxAdViewAdListener current = listener;
                        if (current != null) {
                            current.onAdClicked(ad);
                        }
                    }
                });
                addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
                if (l != null) {
                    l.onAdLoaded(ad);
                }
            }
        });
    }

    /** A stand-in banner never changes, so refreshing is only switched on or off. */
    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
