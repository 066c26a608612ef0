// Stand-in base for the AppLovin MAX full-screen formats: loads at once and shows as a full-screen Dialog with a label and a close button.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public abstract class StandInMaxFullScreenAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private final MaxAdFormat format;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;
    private boolean loading;

    protected StandInMaxFullScreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    /** Posts the load result on the main looper: an error for a missing ad unit id, else a loaded ad. */
    public void loadAd() {
        if (loading || loadedAd != null) {
            return;
        }
        loading = true;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                MaxAdListener l = listener;
                if (TextUtils.isEmpty(adUnitId)) {
                    if (l != null) {
                        l.onAdLoadFailed(adUnitId, new MaxError(-1, "Invalid ad unit ID."));
                    }
                    return;
                }
                loadedAd = new MaxAd(adUnitId, format, null);
                if (l != null) {
                    l.onAdLoaded(loadedAd);
                }
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    /** Shows the loaded ad on the main looper; a rewarded format grants its reward when the ad is closed. */
    public void showAd(final Activity activity) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                final MaxAdListener l = listener;
                final MaxAd ad = loadedAd;
                if (ad == null || activity == null || activity.isFinishing()) {
                    if (l != null) {
                        l.onAdDisplayFailed(ad, new MaxError(-1, ad == null ? "The ad is not ready." : "The activity is not available."));
                    }
                    return;
                }
                loadedAd = null;
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                FrameLayout root = new FrameLayout(activity);
                root.setBackgroundColor(Color.BLACK);
                TextView label = new TextView(activity);
                label.setText("Ad");
                label.setTextColor(Color.WHITE);
                label.setTextSize(32f);
                label.setGravity(Gravity.CENTER);
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (l != null) {
                            l.onAdClicked(ad);
                        }
                    }
                });
                root.addView(label, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
                Button close = new Button(activity);
                close.setText("Close");
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
                dialog.setContentView(root);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (l instanceof MaxRewardedAdListener) {
                            ((MaxRewardedAdListener) l).onUserRewarded(ad, new MaxReward("", 1));
                        }
                        if (l != null) {
                            l.onAdHidden(ad);
                        }
                    }
                });
                dialog.show();
                if (l != null) {
                    l.onAdDisplayed(ad);
                }
                MaxAdRevenueListener revenue = revenueListener;
                if (revenue != null) {
                    revenue.onAdRevenuePaid(ad);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        loadedAd = null;
    }
}
