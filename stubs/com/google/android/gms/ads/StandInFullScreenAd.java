// Stand-in base for the Google Mobile Ads full-screen formats: loads at once and shows as a full-screen Dialog with a label and a close button.
package com.google.android.gms.ads;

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

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class StandInFullScreenAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ResponseInfo responseInfo = new ResponseInfo(AdMobAdapter.class.getName());
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected StandInFullScreenAd() {
    }

    /** Posts the load result on the main looper: an invalid-request error for a missing ad unit id, else the ad. */
    protected static <T> void deliver(final String adUnitId, final AdLoadCallback<T> callback, final T ad) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit ID.", AdError.DOMAIN));
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /** Shows the ad on the main looper; a reward listener, if given, earns its reward when the ad is closed. */
    protected final void showFullScreen(final Activity activity, final OnUserEarnedRewardListener rewardListener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                final FullScreenContentCallback callback = fullScreenContentCallback;
                if (shown || activity == null || activity.isFinishing()) {
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(new AdError(shown ? 1 : 0,
                                shown ? "The ad has already been shown." : "The activity is not available.", AdError.DOMAIN));
                    }
                    return;
                }
                shown = true;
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
                        if (callback != null) {
                            callback.onAdClicked();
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
                        if (rewardListener != null) {
                            rewardListener.onUserEarnedReward(new RewardItem() {
                                @Override
                                public int getAmount() {
                                    return 1;
                                }
                            });
                        }
                        if (callback != null) {
                            callback.onAdDismissedFullScreenContent();
                        }
                    }
                });
                dialog.show();
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                }
                OnPaidEventListener paid = onPaidEventListener;
                if (paid != null) {
                    paid.onPaidEvent(new AdValue(0, "USD", 0L));
                }
            }
        });
    }
}
