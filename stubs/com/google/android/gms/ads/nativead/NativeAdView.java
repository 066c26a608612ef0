// Stand-in for Google Mobile Ads NativeAdView (a plain frame that records the impression and clicks of its stand-in NativeAd).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends FrameLayout {
    private final List<View> assetViews = new ArrayList<>();
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        assetViews.add(view);
    }

    public void setBodyView(View view) {
        assetViews.add(view);
    }

    public void setCallToActionView(View view) {
        assetViews.add(view);
    }

    public void setMediaView(MediaView view) {
        assetViews.add(view);
    }

    public void setIconView(View view) {
        assetViews.add(view);
    }

    public void setAdvertiserView(View view) {
        assetViews.add(view);
    }

    /** A stand-in ad has no AdChoices overlay. */
    public View getAdChoicesView() {
        return null;
    }

    public void setNativeAd(final NativeAd ad) {
        this.nativeAd = ad;
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAd != null) {
                    nativeAd.recordClick();
                }
            }
        };
        for (View view : assetViews) {
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
        if (ad != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ad.recordImpression();
                }
            });
        }
    }
}
