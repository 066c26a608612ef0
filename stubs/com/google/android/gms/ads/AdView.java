// Stand-in for Google Mobile Ads AdView (ads are not rebuilt: a loaded banner is a plain view showing an "Ad" label).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

public class AdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean impressionPending;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                AdListener listener = adListener;
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit ID.", AdError.DOMAIN));
                    }
                    return;
                }
                showLabel();
                responseInfo = new ResponseInfo(AdMobAdapter.class.getName());
                if (listener != null) {
                    listener.onAdLoaded();
                }
                impressionPending = true;
                if (isAttachedToWindow()) {
                    recordImpression();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        impressionPending = false;
        adListener = null;
        onPaidEventListener = null;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (impressionPending) {
            recordImpression();
        }
    }

    private void showLabel() {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.LTGRAY);
        label.setTextColor(Color.DKGRAY);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        addView(label, new LayoutParams(dp(adSize.getWidth()), dp(adSize.getHeight()), Gravity.CENTER));
    }

    private void recordImpression() {
        impressionPending = false;
        AdListener listener = adListener;
        if (listener != null) {
            listener.onAdImpression();
        }
        OnPaidEventListener paid = onPaidEventListener;
        if (paid != null) {
            paid.onPaidEvent(new AdValue(0, "USD", 0L));
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
