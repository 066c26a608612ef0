/*
 * Wraps an app-open ad as a ShowAdView of type 5. loadThirdAd first requires a loaded preloader
 * source and a component factory for the platform. It then has the factory build an
 * AppOpenAdHolder wired to the inner AdCallback, and posts an AppOpenLoadTask to that holder's
 * handler. The callback forwards SDK events to base-class methods for load results, shows, clicks,
 * price and revenue. showAd re-checks readiness and then shows the held AppOpenAd on a background
 * executor, and clearAd drops the holder.
 */
package ad.runtime;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.core.ast.callback.AdFirebaseParam;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;

import listener.AdShowListener;
import app.ad.report2.AdReporter;
import app.ads.listener.BannerAdCallback;
import appopen.AppOpenAdHolder;
import app.component.ComponentCache;
import app.model2.AdConfig;
import app.preload.AdPreloader;
import ads.factory.AdComponentFactory;
import executor.AsyncExecutor;
import logging.AdLogger;
import adsource.AdSource;

public final class AppOpenShowAd extends ShowAdView {
   /**
    * Set only to 1 in the constructor, so loadThirdAd always posts load type 1; any other value
    * would map to 2.
    */
   public final int adMode;
   public final String logTag;
   /**
    * Created by loadThirdAd; it is null before a load and after clearAd, which is why every reader
    * checks it for null.
    */
   public AppOpenAdHolder adWrapper;
   /**
    * Set by showAd rather than by loadThirdAd; isStartedLoadAd returns it.
    */
   public boolean loadStarted;

   public AppOpenShowAd(int platformId, String adId, AdShowListener listener) {
      super(5, platformId, adId, listener);
      this.logTag = DecodeUtils.a("");
      this.loadStarted = false;
      this.adMode = 1;
   }

   public final boolean showAd(@Nullable final Activity activity) {
      // The flag is set before the readiness check, so even a rejected show attempt counts as
      // started.
      this.loadStarted = true;
      AdSource source = AdPreloader.getInstance().getBanner(this.platformId);
      // All four checks must pass: a preloader source exists and is loaded, the base class reports
      // a successful load, and the ad has not expired. Otherwise the status report below runs and
      // false is returned.
      if (source != null && source.isLoaded() && isLoadedSuccess() && !isAdExpired()) {
         // The show runs on AsyncExecutor, so true only means the attempt was queued; failures
         // inside are reported through notifyShowFailed, not through the return value.
         AsyncExecutor.execute(new Runnable() {
            @Override
            public final void run() {
               AppOpenAdHolder holder = AppOpenShowAd.this.adWrapper;
               if (holder != null) {
                  AppOpenAd appOpenAd = holder.appOpenAd;
                  if (appOpenAd != null && activity != null) {
                     appOpenAd.show(activity);
                     return;
                  }
                  String tag = holder.tag;
                  // Both failures use code -2002, and only the message suffix tells a missing ad
                  // from a missing activity.
                  if (appOpenAd == null) {
                     holder.notifyShowFailed(activity, -2002, 0,
                           OutlineUtil.appendString(new StringBuilder(), tag, " | mAppOpenAd = null"));
                  } else {
                     holder.notifyShowFailed(activity, -2002, 0,
                           OutlineUtil.appendString(new StringBuilder(), tag, " | activity = null"));
                  }
               }
               // The field is re-read here, so this report covers a holder that was absent or was
               // cleared meanwhile; a holder with a null ad or activity was already reported
               // above.
               if (AppOpenShowAd.this.adWrapper == null) {
                  AdReporter.reportRequestStatus(AppOpenShowAd.this.platformId, 5, 0,
                        OutlineUtil.appendString(new StringBuilder(), AppOpenShowAd.this.logTag, DecodeUtils.a("")));
               }
               DecodeUtils.a("");
               AdLogger.debug();
            }
         });
         return true;
      }
      // Builds a message of each check's result, for example "| isInited : true | isLoaded : false
      // | isAdExpired : false" when the source is ready but the base load has not succeeded.
      StringBuilder builder = new StringBuilder().append(this.logTag).append(" | isInited : ");
      AdSource currentSource = AdPreloader.getInstance().getBanner(this.platformId);
      AdReporter.reportRequestStatus(this.platformId, 5, 0,
            builder.append(currentSource != null && currentSource.isLoaded()).append(" | isLoaded : ").append(isLoadedSuccess())
            .append(" | isAdExpired : ").append(isAdExpired()).toString());
      return false;
   }

   @Override
   public final void clearAd() {
      try {
         AppOpenAdHolder holder = this.adWrapper;
         if (holder == null) {
            return;
         }
         // The ad reference is cleared on the holder before the holder itself is dropped, and any
         // exception is swallowed so clearAd never throws.
         if (holder.appOpenAd != null) {
            holder.appOpenAd = null;
         }
         this.adWrapper = null;
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public final String getMediationAdapterClassName() {
      AppOpenAdHolder holder = this.adWrapper;
      if (holder == null) {
         return null;
      }
      try {
         // An exception from the holder yields null, the same result as having no holder.
         return holder.getMediationAdapterClassName();
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public final void loadThirdAd(Context context) {
      AdSource source = AdPreloader.getInstance().getBanner(this.platformId);
      // Each load failure has its own code: -1005 when no loaded source exists, -1009 when there
      // is no factory, and -1008 when creating or posting throws.
      if (source == null || !source.isLoaded()) {
         handleLoadAdFail(context, -1005, 0,
               OutlineUtil.getString(DecodeUtils.a(""))
               .append(this.platformId).toString());
         return;
      }
      AdCallback callback = new AdCallback();
      AdComponentFactory factory = ComponentCache.getOrCreate(this.platformId);
      if (factory == null) {
         handleLoadAdFail(context, -1009, 0,
               OutlineUtil.getString(DecodeUtils.a(""))
               .append(this.platformId).toString());
         return;
      }
      try {
         // The holder is stored before the load task is posted, so callbacks and showAd can reach
         // it.
         this.adWrapper = factory.createSplashAd(callback);
         // Both branches post the same task with the holder, adId and load type. The load
         // therefore runs through the holder's handler rather than inline in this call.
         if (getBidInfo() == null) {
            AppOpenAdHolder holder = this.adWrapper;
            int mode = this.adMode;
            String adId = this.adId;
            getHashmapWithCpmAndAdDataInfo();
            int loadType = mode != 1 ? 2 : 1;
            holder.handler.post(new AppOpenLoadTask(holder, adId, loadType));
         } else {
            getBidInfo();
            this.adWrapper.handler.post(new AppOpenLoadTask(this.adWrapper, this.adId, this.adMode != 1 ? 2 : 1));
         }
      } catch (Throwable e) {
         e.printStackTrace();
         handleLoadAdFail(context, -1008, 0,
               DecodeUtils.a("") + this.platformId
               + DecodeUtils.a("") + ManufacturerUtils.getErrorString(e));
      }
   }

   @Override
   public final boolean isStartedLoadAd() {
      return this.loadStarted;
   }

   /**
    * Passed to createSplashAd, it routes each event to the outer instance. onAdOpened,
    * onBannerAttach, onAdRequest and onBannerRefresh do nothing.
    */
   public final class AdCallback implements BannerAdCallback {
      @Override
      public final void onAdLoaded(Context context) {
         // The base class is notified while the holder still exists, and only then is the holder
         // dropped; a later showAd then finds no holder.
         AppOpenShowAd.this.adDismiss(context);
         AppOpenShowAd.this.clearAd();
      }

      @Override
      public final void onAdClosed(Context context) {
         DecodeUtils.a("");
         AdLogger.debug();
         AppOpenShowAd.this.notifyAndReportLoadSuccess(context);
      }

      @Override
      public final void onAdReady(Context context, AdView view) {
         DecodeUtils.a("");
         AdLogger.debug();
         AppOpenShowAd.this.notifyAndReportLoadSuccess(context, view);
      }

      @Override
      public final void onAdImpression(Context context, int code, int subCode, String message) {
         // The error is logged with the ad id and code, then forwarded unchanged as a load
         // failure.
         AdLogger.error(AppOpenShowAd.this.logTag,
               DecodeUtils.a("") + AppOpenShowAd.this.adId + DecodeUtils.a("") + code);
         AppOpenShowAd.this.handleLoadAdFail(context, code, subCode, message);
      }

      @Override
      public final void onAdInit(Context context) {
         AppOpenShowAd.this.onAdShow(context);
      }

      @Override
      public final void onPriceUpdate(double ecpm) {
         AppOpenShowAd.this.setAdDataInfoEcpm(ecpm);
      }

      @Override
      public final void onAdOpened(Context context) {
      }

      @Override
      public final void onAdError(Context context, int code, int subCode, String message) {
         // This event is reported as a show failure, unlike onAdImpression, which reports a load
         // failure.
         AppOpenShowAd.this.adShowFailed(context, code, subCode, message);
      }

      @Override
      public final void onBannerAttach(ViewGroup group, Context context, AdView view) {
      }

      @Override
      public final void onAdRequest(Activity activity, int code) {
      }

      @Override
      public final void onAdClicked(Context context) {
         AppOpenShowAd.this.adClicked(context);
      }

      @Override
      public final void onAdEvent(@Nullable AdConfig info, AdFirebaseParam param) {
         // Revenue data is passed through as received; info may be null.
         AppOpenShowAd.this.reportRecordRevenueToFirebase(info, param);
      }

      @Override
      public final void onAdShown(Context context, AdConfig info) {
         AppOpenShowAd.this.onPaidEvent3(context, info);
      }

      @Override
      public final void onBannerRefresh(ViewGroup group, Context context, AdView view) {
      }

      @Override
      public final void onBannerReplace(ViewGroup group, Context context, AdView view) {
         AppOpenShowAd.this.onAdShow(context, view);
      }
   }
}
