/*
 * Holds one shared set of ad and download managers, reached through Holder.instance. Each manager
 * is a final field built when the container is constructed, so all seven exist as soon as the
 * container does.
 */
package app.container;

import app.ad.interstitial.InterstitialAdManager;
import app.ad.nativecache.NativeAdCacheManager;
import app.ads.banner.BannerAdManager;
import app.adcache.AdCacheManager;
import app.download.DownloadManager;
import ads.reward2.RewardedAdManager;
import app.appopen.task.AppOpenCache;

/**
 * 服务容器.
 *
 */
public final class ServiceContainer {

    public final InterstitialAdManager interstitialAdManager = new InterstitialAdManager();

    public final NativeAdCacheManager nativeAdCacheManager = new NativeAdCacheManager();

    public final BannerAdManager bannerAdManager = new BannerAdManager();

    public final AdCacheManager adCacheManager = new AdCacheManager();

    public final RewardedAdManager rewardedAdManager = new RewardedAdManager();

    public final DownloadManager downloadManager = new DownloadManager();

    public final AppOpenCache appOpenCache = new AppOpenCache();

    /**
     * The JVM initializes Holder only on first use, so the container is built lazily and once per
     * class loader.
     */
    public static final class Holder {
        public static final ServiceContainer instance = new ServiceContainer();
    }
}
