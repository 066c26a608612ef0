/*
 * Holds the parts of a native ad layout inside a RelativeLayout: title, description,
 * call-to-action, icons, media and an ad flag. Callers can set text on some of these parts. None
 * of the parts are created here; callers assign them through the setters or the public fields. The
 * text setters write only when the held view is a TextView or a Button.
 */
package ads.nativeview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsdk.base.main.ad.view.nativeadrender.AdIconView;
import com.adsdk.base.main.ad.view.nativeadrender.MediaView;

public final class NativeAdView2 extends RelativeLayout {
    public TextView adFlagView;
    public AdIconView adIconView;
    public AdIconView adLogoIconView;
    /**
     * Typed as View so any view can be plugged in; setcallToActionViewText writes text only when
     * this view is a TextView or a Button.
     */
    public View callToActionView;
    public View descView;
    public MediaView mediaView;
    public View titleView;

    /**
     * Does nothing when descView is null or another view type, because instanceof is false for
     * null.
     */
    public final void setDesc(String text) {
        if (descView instanceof TextView) {
            ((TextView) descView).setText(text);
        } else if (descView instanceof Button) {
            ((Button) descView).setText(text);
        }
    }

    /**
     * Applies the same type check as setDesc, but to titleView.
     */
    public final void setTitle(String text) {
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(text);
        } else if (titleView instanceof Button) {
            ((Button) titleView).setText(text);
        }
    }

    /**
     * Follows the same pattern for callToActionView.
     */
    public final void setcallToActionViewText(String text) {
        if (callToActionView instanceof TextView) {
            ((TextView) callToActionView).setText(text);
        } else if (callToActionView instanceof Button) {
            ((Button) callToActionView).setText(text);
        }
    }

    /**
     * Every part starts as null until a caller assigns it.
     */
    public NativeAdView2(Context context) {
        super(context);
    }

    public TextView getAdFlagView() {
        return adFlagView;
    }

    public AdIconView getAdIconView() {
        return adIconView;
    }

    public AdIconView getAdLogoIconView() {
        return adLogoIconView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public View getDescView() {
        return descView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setAdFlagView(TextView adFlagView) {
        this.adFlagView = adFlagView;
    }

    public void setAdIconView(AdIconView adIconView) {
        this.adIconView = adIconView;
    }

    public void setAdLogoIconView(AdIconView adLogoIconView) {
        this.adLogoIconView = adLogoIconView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setDescView(View descView) {
        this.descView = descView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }
}
