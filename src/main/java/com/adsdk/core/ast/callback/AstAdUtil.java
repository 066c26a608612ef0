package com.adsdk.core.ast.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.adsdk.core.ast.factory.ProviderFactory;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.obdezo.studio.encode_lib.DecodeUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.callback2.AdShowCallback;
import ad.callback3.AdEventCallback;
import ad.runtime.AdCompletionCallback;
import ad.runtime.AdEventHandler;
import ad.runtime.AdShowEventForwarder;
import ad.runtime.AppLifecycleTracker;
import ad.strategy.AdStrategyManager;
import agent.AgentInterface;
import app.ad.cache.AdCacheEntry;
import app.ad.strategy.StrategyHolder;
import app.ads2.AdInitializer;
import app.billing.AnalyticsLogger;
import app.billing.ResultHolder;
import app.container.ServiceContainer;
import app.context.AppContextHolder;
import app.model2.AdConfig;
import app.preload.AdPreloader;
import app.sdkinit.SdkInitializer;
import app.strategy2.StrategyProvider;
import ads.callback.AdShowListener;
import ads.init.MobileAdsInitializer;
import cache.AdCacheManager;
import candidate.AdCandidate;
import controller.AdControllerCache;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ralsavio.RalsaVio;
import stats.CacheStats;

/**
 * The app's entry point to the ad sdk: start-up, preloading, cache checks and showing cached ads. Nothing is preloaded
 * or shown to a premium (VIP) user.
 */
@Keep
public final class AstAdUtil {
    /** Platform id of AdMob. */
    private static final int PLATFORM_ADMOB = 4;
    /** Platform id of AppLovin MAX. */
    private static final int PLATFORM_APPLOVIN = 20;

    /** When set, the ad configuration is read from {@link #testPath} instead of the country configuration. */
    public static boolean isTesting = false;
    public static String testPath = null;

    private static final HashMap<Long, Integer> instanceIdClickedCountMap = new HashMap<>();

    private AstAdUtil() {
    }

    public interface InitCallback {
        void run();
    }

    public interface AdLoadListener {
        void onResetLayout();

        void onLoadSuccess(String adFrom, boolean isCache);

        void onLoadFial();

        void onClick();

        void onAdImpression(String adFrom);
    }

    /**
     * The analytics agent of the ad sdk: ad revenue and the revenue level the user reached.
     */
    public static class c implements AgentInterface {

        /** Logs the revenue of one paid ad event. */
        public static void b(Context context, AdConfig revenue, AdFirebaseParam param) {
            Bundle bundle = new Bundle();
            bundle.putDouble(DecodeUtils.a(""), revenue.ratio / 1000.0d);
            bundle.putString(DecodeUtils.a(""), revenue.label);
            if (param != null) {
                bundle.putString(DecodeUtils.a(""), param.getPlatform());
                bundle.putString(DecodeUtils.a(""), param.getSourceName());
                bundle.putString(DecodeUtils.a(""), param.getAdFormat());
                bundle.putString(DecodeUtils.a(""), param.getAdUnitName());
            }
            AnalyticsLogger.logEvent(bundle, DecodeUtils.a(""));
        }

        /** Logs that the user's ad revenue reached the given level. */
        public static void a(Context context, int level) {
            Bundle bundle = new Bundle();
            bundle.putInt(DecodeUtils.a(""), level);
            AnalyticsLogger.logEvent(bundle, DecodeUtils.a("") + level);
        }
    }

    public static void init(Context context, int iconRes) {
        Application application = (Application) context.getApplicationContext();
        AppContextHolder.Holder.instance.applicationRef = new SoftReference<>(application);
        AppLifecycleTracker.SingletonHolder.INSTANCE.init(application);

        AdConfigManager config = AdConfigManager.getInstance();
        config.setAdInterface(new c());
        AdShowEventForwarder mixListener = new AdShowEventForwarder();
        config.setInterstitialSingleUseAdListener(new AdShowCallback().mainListener);
        config.setInterstitialCacheAdListener(new app.ad.callback.AdShowCallback().mainListener);
        config.setAppOpenCacheAdListener(new app.ads.AdShowListener().mainListener);
        config.setNativeCacheAdListener(new app.ads3.AdShowListener().mainListener);
        config.setRewardedCacheAdListener(new AdShowListener().mainListener);
        config.rewardedAdListener = config.getRewardCacheAdListener();
        config.setRewardedInterstitialCacheAdListener(new app.adcallback.AdShowCallback().mainListener);
        config.rewardedInterstitialAdListener = config.getRewardedInterstitialCacheAdListener();
        config.setMixBannerNativeCacheListener(mixListener.mainListener);
        config.mixBannerNativeAdListener = mixListener.mainListener;
        config.setBannerCacheAdListener(new AdEventHandler().mainListener, 1001);
        config.setBannerCacheAdListener(new app.adshow.AdShowEventReporter().mainListener, 1002);

        MobileAdsInitializer admob = new MobileAdsInitializer();
        AdPreloader.getInstance().bannerCaches.put(PLATFORM_ADMOB, admob);
        admob.load(application, new AdEventCallback() {
            @Override
            public void onInit(Context ctx, int adType) {
            }

            @Override
            public void onResult(Context ctx, int adType, ResultHolder result) {
            }
        });
        AdInitializer.instance.init(application, DecodeUtils.a(""), DecodeUtils.a(""), DecodeUtils.a(""),
                new AdPreloader.InstanceHolder());
        SdkInitializer.instance.init(application, null, null, new InitCallback() {
            @Override
            public void run() {
            }
        });
    }

    public static boolean isVipMember() {
        return ProviderFactory.getInstance().getCleanProvider().isVipUser();
    }

    public static boolean isNetworkAvailable() {
        return ManufacturerUtils.isNetworkAvailable();
    }

    /** Starts the preload chain of every ad format. */
    public static void startPreLoad(Activity activity) {
        if (activity == null || isVipMember()) {
            return;
        }
        AdPreloader.getInstance().genericCacheReady.set(true);
        AdPreloader.getInstance().preloadOneTime(activity);
    }

    /** Lets the next {@link #startPreLoad} start the chain again. */
    public static void stopPreLoad() {
        AdPreloader.getInstance().loading.set(false);
    }

    // --- cache checks

    private static boolean hasLoaded(CacheStats stats) {
        return stats != null && stats.oneTimeLoadedCount + stats.currentLoadedCount + stats.otherLoadedCount > 0;
    }

    private static boolean hasLoaded(AdCandidate<?> candidate) {
        return candidate != null && candidate.adView != null && candidate.adView.isLoadAdSuccess();
    }

    private static boolean hasLoaded(AdCacheEntry<?> entry) {
        return entry != null && hasLoaded(entry.getAd());
    }

    private static boolean hasLoaded(List<?> pool) {
        synchronized (pool) {
            for (Object item : pool) {
                if (hasLoaded((AdCandidate<?>) item)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String orEmpty(String placementId) {
        return placementId == null ? DecodeUtils.a("") : placementId;
    }

    public static boolean hasAtLeastOneCacheInterstitialLoadSuccess() {
        AdConfigManager config = AdConfigManager.getInstance();
        return hasLoaded(ServiceContainer.Holder.instance.interstitialAdManager.getCacheStats(
                orEmpty(config.getInterstitialGenericCachedPlacementId())))
                || hasLoaded(StrategyHolder.getStrategy())
                || hasLoaded(RalsaVio.getInstance().interstitialAds);
    }

    public static boolean hasAtLeastOneCacheAppOpenLoadSuccess() {
        AdConfigManager config = AdConfigManager.getInstance();
        return hasLoaded(ServiceContainer.Holder.instance.appOpenCache.getCacheStats(
                orEmpty(config.getAppOpenGenericCachedPlacementId())))
                || hasLoaded(StrategyProvider.getStrategy())
                || hasLoaded(RalsaVio.getInstance().nativeAds);
    }

    public static boolean hasAtLeastOneCacheMixBannerNativeLoadSuccess() {
        AdConfigManager config = AdConfigManager.getInstance();
        return hasLoaded(ServiceContainer.Holder.instance.adCacheManager.getCacheStats(
                orEmpty(config.getMixBannerNativeGenericCachedPlacementId())))
                || hasLoaded(AdStrategyManager.getStrategy())
                || hasLoaded(RalsaVio.getInstance().customAds);
    }

    /** Like {@link #hasAtLeastOneCacheMixBannerNativeLoadSuccess()}, counting AdMob ads only. */
    public static boolean hasAtLeastAdmobOneCacheMixBannerNativeLoadSuccess() {
        List<AdDataInfo> loaded = new ArrayList<>(ServiceContainer.Holder.instance.adCacheManager.partitionAds().first);
        AdCandidate<?> generic = AdStrategyManager.getStrategy().getAd();
        if (hasLoaded(generic)) {
            loaded.add(generic.adData);
        }
        RalsaVio pool = RalsaVio.getInstance();
        synchronized (pool.customAds) {
            for (Object item : pool.customAds) {
                if (hasLoaded((AdCandidate<?>) item)) {
                    loaded.add(((AdCandidate<?>) item).adData);
                }
            }
        }
        for (AdDataInfo info : loaded) {
            if (info != null && info.getPlatformId() == PLATFORM_ADMOB) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAtLeastOneCacheRewardedLoadSuccess() {
        AdConfigManager config = AdConfigManager.getInstance();
        return hasLoaded(ServiceContainer.Holder.instance.rewardedAdManager.getCacheStatus(
                orEmpty(config.getRewardedGenericCachedPlacementId())))
                || hasLoaded(AdCacheManager.getInstance())
                || hasLoaded(RalsaVio.getInstance().rewardAds);
    }

    public static boolean hasAtLeastBannerLoadSuccess(int bannerSize) {
        AdConfigManager config = AdConfigManager.getInstance();
        if (hasLoaded(ServiceContainer.Holder.instance.bannerAdManager.getBannerStats(bannerSize,
                orEmpty(config.getBannerGenericCachedPlacementId(bannerSize))))
                || hasLoaded(AdControllerCache.getController(bannerSize))) {
            return true;
        }
        RalsaVio pool = RalsaVio.getInstance();
        synchronized (pool.bannerAds) {
            for (Object item : pool.bannerAds) {
                AdCandidate<?> banner = (AdCandidate<?>) item;
                if (hasLoaded(banner) && banner.adData.getBannerSize() == bannerSize) {
                    return true;
                }
            }
        }
        return false;
    }

    // --- showing cached ads

    public static boolean showOnlyCacheInterstitialAd(Activity activity, String positionId) {
        if (isVipMember()) {
            return false;
        }
        return ServiceContainer.Holder.instance.interstitialAdManager.showInterstitial(activity, positionId, false, true, null);
    }

    public static boolean showOnlyCacheAppOpenAd(Activity activity, String positionId) {
        if (isVipMember()) {
            return false;
        }
        return ServiceContainer.Holder.instance.appOpenCache.show(activity, DecodeUtils.a(""), positionId);
    }

    public static boolean showOnlyCacheRewardedAd(Activity activity, String positionId) {
        if (isVipMember()) {
            return false;
        }
        return ServiceContainer.Holder.instance.rewardedAdManager.obtainRewardedAd(activity, DecodeUtils.a(""), positionId) != null;
    }

    private static AdCompletionCallback completion(final Function0<Unit> onShown) {
        if (onShown == null) {
            return null;
        }
        return new AdCompletionCallback() {
            @Override
            public void onComplete() {
                onShown.invoke();
            }
        };
    }

    public static ShowAdView showMixBannerNativeAd(boolean isLarge, Activity activity, boolean isTop, @LayoutRes int layoutRes,
                                                   ViewGroup container, Integer backgroundColor, String positionId,
                                                   boolean cacheOnly, Function0<Unit> onShown) {
        if (activity == null || container == null || isVipMember()) {
            return null;
        }
        int color = backgroundColor == null ? Color.TRANSPARENT : backgroundColor;
        return ServiceContainer.Holder.instance.adCacheManager.showBanner(color, layoutRes, activity, container,
                completion(onShown), DecodeUtils.a(""), positionId, isLarge, cacheOnly);
    }

    public static ShowAdView showMixBannerNativeAdNew(boolean isLarge, Activity activity, boolean isTop, @LayoutRes int layoutRes,
                                                      ViewGroup container, Integer backgroundColor, String positionId,
                                                      boolean cacheOnly, Function0<Unit> onShown) {
        return showMixBannerNativeAd(isLarge, activity, isTop, layoutRes, container, backgroundColor, positionId, cacheOnly,
                onShown);
    }

    public static ShowAdView showMixBannerNativeAdNew(boolean isLarge, Activity activity, boolean isTop, @LayoutRes int layoutRes,
                                                      ViewGroup container, Integer backgroundColor, String positionId,
                                                      boolean cacheOnly, final AdLoadListener listener) {
        return showMixBannerNativeAd(isLarge, activity, isTop, layoutRes, container, backgroundColor, positionId, cacheOnly,
                listener == null ? null : new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        listener.onResetLayout();
                        return Unit.INSTANCE;
                    }
                });
    }

    public static ShowAdView showSmallBannerAd(boolean isLarge, Context context, boolean isTop, ViewGroup container,
                                               Integer backgroundColor, String positionId, boolean cacheOnly,
                                               Function0<Unit> onShown) {
        if (context == null || container == null || isVipMember()) {
            return null;
        }
        int color = backgroundColor == null ? Color.TRANSPARENT : backgroundColor;
        return ServiceContainer.Holder.instance.bannerAdManager.showBanner(1001, color, context, container,
                completion(onShown), isTop, positionId, isLarge, cacheOnly);
    }

    // --- click and show bookkeeping

    public static HashMap<Long, Integer> getInstanceIdClickedCountMap() {
        return instanceIdClickedCountMap;
    }

    /** A second click on the same AppLovin ad removes that ad. */
    public static void clearAdWhenClickOnApplovinAdEqualThan2(AdDataInfo adDataInfo, ShowAdView showAdView) {
        if (adDataInfo == null || showAdView == null || adDataInfo.getPlatformId() != PLATFORM_APPLOVIN) {
            return;
        }
        long instanceId = adDataInfo.getInstanceId();
        Integer count = instanceIdClickedCountMap.get(instanceId);
        int clicks = count == null ? 1 : count + 1;
        instanceIdClickedCountMap.put(instanceId, clicks);
        if (clicks >= 2) {
            showAdView.clearAd();
        }
    }

    public static void setAdShowTypeAndPositionIdIfPosIdInsideWhiteList(String positionId, int showType) {
    }

    public static void resetShowTypeAndPositionId() {
    }

    // --- ad types of the ad events

    public static boolean isBanner1001AdType(int adType) {
        return adType == 1;
    }

    public static boolean isInterstitialAdType(int adType) {
        return adType == 2;
    }

    public static boolean isRewardedAdType(int adType) {
        return adType == 4;
    }

    public static boolean isAppOpenAdType(int adType) {
        return adType == 5;
    }

    public static boolean isRewardedInterstitialAdType(int adType) {
        return adType == 6;
    }

    public static boolean isMixBannerNativeAdType(int adType) {
        return adType == 7;
    }
}
