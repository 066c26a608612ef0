// Stand-in for AppLovin MAX MaxNativeAdView (a frame holding the binder's main view; rendering fills its asset views from a stand-in ad).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        View main = binder.mainView;
        if (main != null) {
            if (main.getParent() instanceof ViewGroup) {
                ((ViewGroup) main.getParent()).removeView(main);
            }
            addView(main);
        }
    }

    /** Fills the title, body and call-to-action views; clicks on them go to the given listener. */
    void render(MaxNativeAd nativeAd, View.OnClickListener onClick) {
        setText(binder.titleTextViewId, nativeAd.getTitle(), onClick);
        setText(binder.bodyTextViewId, "", onClick);
        setText(binder.callToActionButtonId, "", onClick);
    }

    private void setText(int id, String text, View.OnClickListener onClick) {
        if (id == 0) {
            return;
        }
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        if (view != null) {
            view.setOnClickListener(onClick);
        }
    }
}
