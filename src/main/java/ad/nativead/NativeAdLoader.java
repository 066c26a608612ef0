/*
 * Loads Google Mobile Ads native ads on the main thread and binds the current one into a
 * NativeAdView2 layout. logEvent stores the ad unit id and posts an AdLoadTask to the main-looper
 * Handler. The task builds an AdLoader: its NativeLoadedListener fills nativeAd or queues extra
 * ads, and its AdListenerImpl turns SDK events into the forward* calls of BaseAdListener.
 * shouldHandle then registers the host's views on an SDK NativeAdView and wraps the host's first
 * child in it. onPrepare destroys the current ad before a fresh load.
 */
package ad.nativead;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import app.ads.listener.BannerAdCallback;
import app.context.AppContextHolder;
import app.dialogs.AnalyticsManager;
import app.init.AdInitializer;
import app.listener.BaseAdListener;
import ads.nativeview.NativeAdView2;
import ad.show.callback2.AdEventForwarder;

/**
 * Native 广告加载器。
 */
public final class NativeAdLoader extends BaseAdListener<NativeAd> {
    /**
     * Simple class name, used as the log tag and at the start of the rejection message.
     */
    public final String TAG = NativeAdLoader.class.getSimpleName();
    /**
     * NativeLoadedListener queues ads here that arrive while nativeAd is still set; requestIds
     * gains one random UUID per queued ad, in the same order.
     */
    public final LinkedList<NativeAd> nativeAds = new LinkedList<>();
    public final LinkedList<UUID> requestIds = new LinkedList<>();
    /**
     * A handler on the main looper, so load tasks run on the UI thread whichever thread calls
     * logEvent.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The ad that shouldHandle binds and getTag describes; it is null before the first load and
     * after onPrepare.
     */
    public NativeAd nativeAd;
    /**
     * The last ad unit id passed to logEvent, quoted in the rejection message of shouldHandle.
     */
    public String adUnitId;

    public NativeAdLoader(AdEventForwarder callback) {
        super(callback);
    }

    /**
     * One load request for a single ad unit; its context is the application context fetched in
     * logEvent.
     */
    public final class AdLoadTask implements Runnable {
        public final Context context;
        public final String adUnitId;

        public AdLoadTask(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        @Override
        public final void run() {
            // Each run builds a new AdLoader and sends a default AdRequest, so every logEvent call
            // starts its own request.
            AdLoader loader = (new AdLoader.Builder(this.context, this.adUnitId))
                    .forNativeAd(new NativeLoadedListener(this))
                    .withAdListener(new AdListenerImpl()).build();
            AdRequest request = (new AdRequest.Builder()).build();
            loader.loadAd(request);
        }

        public final class AdListenerImpl extends AdListener {
            /**
             * Set by onAdClicked and cleared by close, impression and open, so that onAdOpened can
             * tell whether a click was already forwarded.
             */
            public boolean clicked = false;

            @Override
            public final void onAdClicked() {
                this.clicked = true;
                AdLoadTask.this.outer().forwardInit(AdLoadTask.this.context);
            }

            @Override
            public final void onAdClosed() {
                this.clicked = false;
                AdLoadTask.this.outer().forwardClose(AdLoadTask.this.context);
            }

            @Override
            public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                String tag = AdLoadTask.this.outer().TAG;
                // Logs the SDK error with the ad unit id, then forwards the failure with the fixed
                // code -1001, the SDK error code and the error text.
                String message = OutlineUtil.getString(DecodeUtils.a(""))
                        .append(loadAdError).append(DecodeUtils.a("")).append(AdLoadTask.this.adUnitId).toString();
                AnalyticsManager.appendDetail(tag, message);
                NativeAdLoader loader = AdLoadTask.this.outer();
                int code = loadAdError.getCode();
                String error = loadAdError.toString();
                loader.forwardFailure(AdLoadTask.this.context, -1001, code, error);
            }

            @Override
            public final void onAdImpression() {
                // An impression resets the click flag and is forwarded through forwardAttach.
                this.clicked = false;
                AdLoadTask.this.outer().forwardAttach(AdLoadTask.this.context);
            }

            @Override
            public final void onAdOpened() {
                // 打开前未收到点击回调时补发一次点击
                if (!this.clicked) {
                    AdLoadTask.this.outer().forwardInit(AdLoadTask.this.context);
                }
                // The flag is reset after the check, so the next open with no click forwards
                // forwardInit again.
                this.clicked = false;
                // An AdInitializer listener gets initialize with the load context; any other
                // callback gets onAdOpened.
                BannerAdCallback callback = AdLoadTask.this.outer().listener;
                if (callback instanceof AdInitializer) {
                    ((AdInitializer) callback).initialize(AdLoadTask.this.context);
                } else {
                    callback.onAdOpened(AdLoadTask.this.context);
                }
            }
        }

        /**
         * Gives the inner listeners access to the enclosing loader's fields and forward methods.
         */
        final NativeAdLoader outer() {
            return NativeAdLoader.this;
        }
    }

    @Override
    public final void onPrepare() {
        // Destroys and drops the current ad before a new load; an exception from destroy is
        // printed and swallowed, so this method does not throw.
        try {
            if (this.nativeAd != null) {
                if (this.nativeAd != null) {
                    this.nativeAd.destroy();
                }

                this.nativeAd = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void logEvent(String adUnitId, Map<String, Object> params) {
        // Stores the ad unit and queues an AdLoadTask on the main thread, then returns at once;
        // the load result arrives later through the listeners.
        this.adUnitId = adUnitId;
        Context context = AppContextHolder.Holder.instance.getAppContext();
        this.handler.post(new AdLoadTask(context, adUnitId));
    }

    @Override
    public final boolean shouldHandle(NativeAdView2 nativeAdView) {
        // Without a context no SDK views can be built, so the request is rejected with code -2002
        // and a message naming the tag and ad unit id.
        if (nativeAdView.getContext() == null) {
            this.forwardReject(AppContextHolder.Holder.instance.getAppContext(), -2002, 0,
                    OutlineUtil.appendString(new StringBuilder().append(this.TAG).append(""), this.adUnitId,
                            " | nativeAdView.getContext() = null"));
            return false;
        } else {
            // When no ad is loaded nothing is bound; both branches end at the final return false.
            NativeAd ad = this.nativeAd;
            if (ad != null) {
                try {
                    // Copies headline, body and call-to-action text into the host view, then
                    // registers the host's title, description and action views on a new SDK
                    // NativeAdView, skipping any that are null.
                    String headline = ad.getHeadline();
                    String body = ad.getBody();
                    String text = ad.getCallToAction();
                    nativeAdView.setTitle(headline);
                    nativeAdView.setDesc(body);
                    nativeAdView.setcallToActionViewText(text);
                    NativeAdView adView = new NativeAdView(nativeAdView.getContext());
                    View view = nativeAdView.getTitleView();
                    if (view != null) {
                        adView.setHeadlineView(view);
                    }

                    View descTextView = nativeAdView.getDescView();
                    if (descTextView != null) {
                        adView.setBodyView(descTextView);
                    }

                    View button = nativeAdView.getCallToActionView();
                    if (button != null) {
                        adView.setCallToActionView(button);
                    }

                    ViewGroup mediaLayout = nativeAdView.getMediaView();
                    if (mediaLayout != null) {
                        // The media container is emptied and given a fresh MediaView with width
                        // MATCH_PARENT (-1), height WRAP_CONTENT (-2) and rule 13,
                        // CENTER_IN_PARENT.
                        mediaLayout.removeAllViews();
                        MediaView mediaView = new MediaView(nativeAdView.getContext());
                        mediaLayout.addView(mediaView);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                        layoutParams.addRule(13);
                        mediaView.setLayoutParams(layoutParams);
                        adView.setMediaView(mediaView);
                    }

                    ViewGroup iconLayout = nativeAdView.getAdIconView();
                    if (iconLayout != null) {
                        // The icon container gets a new ImageView; getLayoutParams returns usable
                        // params only because addView has just given the view default params, so
                        // addView must come first.
                        iconLayout.removeAllViews();
                        ImageView iconView = new ImageView(nativeAdView.getContext());
                        iconLayout.addView(iconView);
                        ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
                        iconParams.width = -1;
                        iconParams.height = -1;
                        NativeAd.Image icon = ad.getIcon();
                        // The drawable is set only when the ad has an icon that has a drawable;
                        // otherwise the ImageView stays empty but is still registered.
                        if (icon != null && icon.getDrawable() != null) {
                            iconView.setImageDrawable(icon.getDrawable());
                        }

                        adView.setIconView(iconView);
                    }

                    TextView adFlagView = nativeAdView.getAdFlagView();
                    // 没有提供广告标识时，创建一个默认的标识视图
                    TextView defaultFlagView = null;
                    if (adFlagView == null) {
                        // The fallback label is 50 by 35 px and pinned to the parent top (rule 10,
                        // ALIGN_PARENT_TOP) with 15 px side margins. Its text is centered (gravity
                        // 17) at 10 sp, and it is registered as the advertiser view.
                        defaultFlagView = new TextView(nativeAdView.getContext());
                        RelativeLayout.LayoutParams flagParams = new RelativeLayout.LayoutParams(50, 35);
                        flagParams.addRule(10);
                        flagParams.setMargins(15, 0, 15, 0);
                        defaultFlagView.setLayoutParams(flagParams);
                        defaultFlagView.setBackgroundColor(Color.argb(255, 234, 234, 234));
                        defaultFlagView.setGravity(17);
                        defaultFlagView.setText(DecodeUtils.a(""));
                        defaultFlagView.setTextSize(10.0F);
                        defaultFlagView.setTextColor(Color.argb(255, 45, 174, 201));
                        adView.setAdvertiserView(defaultFlagView);
                    } else {
                        adView.setAdvertiserView(adFlagView);
                    }

                    // setNativeAd runs after every asset view is registered; afterwards any
                    // AdChoices view the SDK provides is raised above its siblings.
                    adView.setNativeAd(ad);
                    View adChoicesView = adView.getAdChoicesView();
                    if (adChoicesView != null) {
                        adChoicesView.bringToFront();
                    }

                    // The host's first child is moved into the SDK view only when such a child
                    // exists, and the SDK view then takes its place; when the host has no child,
                    // the SDK view is never attached.
                    if (nativeAdView.getChildCount() > 0) {
                        View child = nativeAdView.getChildAt(0);
                        nativeAdView.removeView(child);
                        adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                        adView.addView(child);
                        nativeAdView.addView(adView);
                    }

                    // The fallback label goes onto the host itself, after the SDK view, and is
                    // brought to the front so it draws on top.
                    if (defaultFlagView != null) {
                        nativeAdView.addView(defaultFlagView);
                        defaultFlagView.bringToFront();
                    }
                } catch (Throwable e) {
                    // Any failure while binding is printed and ignored, and the method still
                    // returns false.
                    e.printStackTrace();
                }
            }

            return false;
        }
    }

    @Override
    public final String getTag() {
        // Returns the mediation adapter class name from the current ad's response info. It returns
        // null when there is no ad, no response info, or an exception.
        NativeAd ad = this.nativeAd;
        if (ad == null) {
            return null;
        }
        try {
            if (ad.getResponseInfo() == null) {
                return null;
            }
            return this.nativeAd.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void release() {
    }
}
