/*
 * Loads and shows Google Mobile Ads banners for BaseBannerAdView, reporting lifecycle events to
 * the base class callback. loadAd posts a LoadAdTask to the main thread. The task creates a fresh
 * AdView, picks its size, attaches an AdListenerImpl and a paid-event listener, and starts the
 * request. showAd later puts the loaded view into a container, and destroyAd releases it. The
 * adView and adType fields are shared by the task, the listeners and showAd, and each load
 * replaces both.
 */
package banner;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;
import com.adsdk.core.common.adk.common.LibCheckUtils;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import adinfo.AdInfoFactory;
import app.dialogs.AnalyticsManager;
import app.context.AppContextHolder;
import bannerbase.BaseBannerAdView;
import app.model2.AdConfig;
import revenue.AdRevenueFactory;

import java.util.Map;
import java.util.UUID;

public final class BannerAdView extends BaseBannerAdView<AdView> {
    /**
     * Stays -1 until the first load task runs, then holds the requested type; 1002 selects the
     * fixed medium-rectangle layout.
     */
    public int adType = -1;
    /**
     * Set by each LoadAdTask and cleared by destroyAd; showAd rejects when it is null.
     */
    public AdView adView;
    /**
     * Bound to the main looper so AdView creation and loading happen on the UI thread, whatever
     * thread calls loadAd.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final String tag = BannerAdView.class.getSimpleName();

    public BannerAdView(ShowAdViewBanner.BannerAdListener bannerAdListener) {
        super(bannerAdListener);
    }

    @Override
    public final String getMediationName() {
        // No mediation name is reported; callers get null.
        return null;
    }

    @Override
    public final boolean showAd(final Context context, final ViewGroup viewGroup) {
        if (this.adView != null) {
            // Clears the container first so only this banner is shown in it.
            viewGroup.removeAllViews();
            if (this.adType == 1002) {
                // Type 1002 is laid out at 300 by 250 dp converted to pixels, matching
                // AdSize.MEDIUM_RECTANGLE. Other types use the container's default layout params.
                viewGroup.addView(this.adView, LibCheckUtils.dp2px(300.0f), LibCheckUtils.dp2px(250.0f));
            } else {
                viewGroup.addView(this.adView);
            }
            AdView shownView = this.adView;
            if (this.callback != null) {
                // The callback is told about the replacement with the view just added; a null
                // callback is skipped.
                this.callback.onBannerReplace(viewGroup, context, shownView);
            }
            DecodeUtils.decode("");
            AnalyticsManager.reportStartup();
            return true;
        }
        // With no loaded view, the show is rejected with code -2002 and platform code 0, and false
        // is returned.
        forwardReject(context, -2002, 0, OutlineUtil.appendString(new StringBuilder(), this.tag, DecodeUtils.decode("")));
        return false;
    }

    @Override
    public final void loadAd(boolean z, final ViewGroup viewGroup, Context context, Boolean bool, String str, int i, Map<String, Object> map) {
        // A null context is replaced with the application context before posting. Note that the
        // task constructor takes the last two values in swapped order: i becomes requestedType and
        // str becomes adUnitId.
        final Context appContext = context == null ? AppContextHolder.Holder.instance.getAppContext() : context;
        // The task runs later on the main thread, so loadAd returns before any AdView exists.
        this.mainHandler.post(new LoadAdTask(z, viewGroup, appContext, bool, i, str));
    }

    @Override
    public final void destroyAd() {
        if (this.adView != null) {
            // Destroys the SDK view and drops the reference, so showAd rejects until the next load
            // task runs.
            this.adView.destroy();
            this.adView = null;
        }
    }

    @Override
    public final void pauseAd() {
    }

    @Override
    public final void resumeAd() {
    }

    @Override
    public final void onAdDetached() {
    }

    /**
     * Captures one load request's arguments. As an inner class, it writes the outer adView and
     * adType fields directly.
     */
    public final class LoadAdTask implements Runnable {
        public final ViewGroup container;
        public Context context;
        public final String adUnitId;
        public final boolean useAdaptiveSize;
        public final Boolean personalized;
        public final int requestedType;

        public LoadAdTask(boolean z, ViewGroup viewGroup, Context taskContext, Boolean bool, int i, String str) {
            this.useAdaptiveSize = z;
            this.container = viewGroup;
            this.context = taskContext;
            this.requestedType = i;
            this.personalized = bool;
            this.adUnitId = str;
        }

        @Override
        public final void run() {
            AdSize portraitAnchoredAdaptiveBannerAdSize;
            // Falls back to the application context again if the task was constructed with a null
            // context.
            if (this.context == null) {
                this.context = AppContextHolder.Holder.instance.getAppContext();
            }
            adView = new AdView(this.context);
            // The assignment stores the requested type in the outer adType as part of the test.
            // Either type 1002 or the adaptive flag selects the 300 by 250 medium rectangle.
            if ((adType = this.requestedType) == 1002 || this.useAdaptiveSize) {
                portraitAnchoredAdaptiveBannerAdSize = AdSize.MEDIUM_RECTANGLE;
            } else {
                // Otherwise the width in dp comes from the default display. For example, 1080 px
                // at density 2.75 gives (int) 392.7 = 392 dp, and the SDK returns a portrait
                // anchored adaptive size for that width.
                Context context = this.context;
                // "window" is the value of Context.WINDOW_SERVICE.
                Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                portraitAnchoredAdaptiveBannerAdSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density));
            }
            new StringBuilder(DecodeUtils.decode("")).append(portraitAnchoredAdaptiveBannerAdSize).toString();
            adView.setAdSize(portraitAnchoredAdaptiveBannerAdSize);
            adView.setBackgroundResource(R.drawable.bg_banner_ads);
            adView.setAdUnitId(this.adUnitId);
            // The listener captures this new view, so its callbacks refer to the view from this
            // load even after a later load replaces the outer field.
            adView.setAdListener(new AdListenerImpl(this.container, this.context, adView));
            Bundle bundle = new Bundle();
            // Network extras are built only when personalized is non-null. Each branch puts three
            // string entries, one of them a fresh random UUID per request.
            if (this.personalized != null) {
                if (this.personalized.booleanValue()) {
                    bundle.putString(DecodeUtils.decode(""), DecodeUtils.decode(""));
                    bundle.putString(DecodeUtils.decode(""), UUID.randomUUID().toString());
                    bundle.putString(DecodeUtils.decode(""), DecodeUtils.decode(""));
                } else {
                    bundle.putString(DecodeUtils.decode(""), DecodeUtils.decode(""));
                    bundle.putString(DecodeUtils.decode(""), UUID.randomUUID().toString());
                    bundle.putString(DecodeUtils.decode(""), DecodeUtils.decode(""));
                }
            }
            // Each paid event is turned into an AdConfig by AdRevenueFactory with type 1 and
            // forwarded through forwardLoad. It is then passed, with the adapter response details,
            // to forwardParams.
            adView.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public final void onPaidEvent(@NonNull AdValue adValue) {
                    // Reads the outer field at event time, so response info comes from whichever
                    // view the latest load created.
                    AdView currentView = BannerAdView.this.adView;
                    AdConfig revenue = AdRevenueFactory.create(1, adValue);
                    Context ctx = context;
                    BannerAdView.this.forwardLoad(ctx, revenue);
                    AdapterResponseInfo loadedAdapterResponseInfo = null;
                    try {
                        loadedAdapterResponseInfo = currentView.getResponseInfo().getLoadedAdapterResponseInfo();
                    } catch (Exception e) {
                        // Response info may be unavailable; report without it
                    }
                    String str = adUnitId;
                    BannerAdView.this.forwardParams(revenue, AdInfoFactory.build(loadedAdapterResponseInfo, str, adValue, DecodeUtils.decode("")));
                }
            });
            try {
                // The extras bundle is attached only when personalized is non-null, matching the
                // block above that fills it; otherwise a plain request is sent.
                if (this.personalized != null) {
                    adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build());
                } else {
                    adView.loadAd(new AdRequest.Builder().build());
                }
            } catch (Throwable th) {
                try {
                    // Any throwable from building or starting the request becomes a failure with
                    // code -1008 and platform code 0. The inner catch keeps an error during that
                    // reporting from escaping the Runnable onto the main thread.
                    BannerAdView.this.forwardFailure(this.context, -1008, 0, new StringBuilder(DecodeUtils.decode("")).append(ManufacturerUtils.getErrorString(th)).toString());
                } catch (Throwable ignored) {
                }
            }
        }

        /**
         * Maps AdListener events to the outer callback's banner methods; each callback call is
         * skipped when callback is null.
         */
        public final class AdListenerImpl extends AdListener {
            public final AdView adView;
            public final Context context;
            public final ViewGroup container;

            public AdListenerImpl(ViewGroup viewGroup, Context listenerContext, AdView view) {
                this.container = viewGroup;
                this.context = listenerContext;
                this.adView = view;
            }

            @Override
            public final void onAdClosed() {
                if (callback != null) {
                    // Closing an opened ad is reported as a banner refresh for the same container
                    // and view.
                    callback.onBannerRefresh(this.container, this.context, this.adView);
                }
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                AnalyticsManager.appendDetail(tag, OutlineUtil.getString(DecodeUtils.decode("")).append((Object) loadAdError).toString());
                // Load failures reach forwardFailure with code -1001 and the SDK's error code,
                // after the error text has been logged.
                BannerAdView.this.forwardFailure(this.context, -1001, loadAdError.getCode(), OutlineUtil.getString(DecodeUtils.decode("")).append((Object) loadAdError).toString());
            }

            @Override
            public final void onAdLoaded() {
                // Response info is read only for the startup report. Any exception there is caught
                // and printed, so onAdReady below still runs.
                try {
                    ResponseInfo responseInfo = BannerAdView.this.adView.getResponseInfo();
                    if (responseInfo == null) {
                        DecodeUtils.decode("");
                        AnalyticsManager.reportStartup();
                    } else {
                        DecodeUtils.decode("");
                        BannerAdView.this.adView.getResponseInfo().getMediationAdapterClassName();
                        AnalyticsManager.reportStartup();
                    }
                } catch (Exception e) {
                    OutlineUtil.getString(DecodeUtils.decode("")).append(e.getMessage());
                    AnalyticsManager.reportStartup();
                    e.printStackTrace();
                }
                if (callback != null) {
                    // Hands the loaded view to the callback as ready; showAd can then add it to a
                    // container.
                    callback.onAdReady(this.context, this.adView);
                }
            }

            @Override
            public final void onAdOpened() {
                if (callback != null) {
                    // Opening the ad is reported to the callback as a banner attach for this
                    // container and view.
                    callback.onBannerAttach(this.container, this.context, this.adView);
                }
            }
        }
    }
}
