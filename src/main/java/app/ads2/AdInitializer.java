/*
 * Builds two request configurations that share app id, channel and key, records the device's
 * mobile country and network codes, then tears down cached ad state before asking AdConfigManager
 * to load configuration. An empty key falls back to MainActivityUtils.getLocaleCode(). Teardown
 * runs while holding the preloader's lock object. If the lock flag is still false, compareAndSet
 * sets it, every cached banner component is destroyed and a configuration check runs with no
 * callback. After that, each present static strategy, switch, controller list and cache holder is
 * destroyed and nulled. Then, if genericCacheReady is set, configuration loads with a
 * ConfigCallback bound to the preloader and application; otherwise an analytics event is reported.
 */
package app.ads2;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivityUtils;

import ad.runtime.ConfigCallback;
import ad.strategy.AdStrategyManager;
import cache.AdCacheManager;
import ads.factory.AdComponentFactory;
import app.ad.AdSwitch;
import app.ad.rewarded2.RewardedStrategyHolder;
import app.ad.strategy.StrategyHolder;
import app.component.ComponentCache;
import app.dialogs.AnalyticsManager;
import app.net.RequestFactory;
import app.preload.AdPreloader;
import app.strategy2.StrategyProvider;
import controller.AdControllerCache;
import device.info.SystemInfo;
import config.RequestConfig;

public final class AdInitializer {
    /**
     * Single shared instance; its public fields hold whatever the most recent init call stored.
     */
    public static final AdInitializer instance = new AdInitializer();
    public String appKey;
    public RequestConfig primaryConfig;
    public RequestConfig secondaryConfig;

    public final void init(Application application, String appId, String channelCode, String key, AdPreloader.InstanceHolder cacheEntry) {
        // The key is stored before either config is built, so both configs make the same fallback
        // choice from it.
        appKey = key;
        RequestConfig config = new RequestConfig();
        config.header = RequestFactory.defaultHeader;
        config.baseUrl = DecodeUtils.a("");
        config.appId = appId;
        // Null or empty key: the config uses the locale code instead.
        if (TextUtils.isEmpty(appKey)) {
            config.appKey = MainActivityUtils.getLocaleCode();
        } else {
            config.appKey = appKey;
        }
        config.channel = channelCode;
        primaryConfig = config;

        // The second config differs from the first only in header and base URL; app id, key and
        // channel follow the same rules.
        RequestConfig config2 = new RequestConfig();
        config2.header = DecodeUtils.a("");
        config2.baseUrl = DecodeUtils.a("");
        config2.appId = appId;
        if (TextUtils.isEmpty(appKey)) {
            config2.appKey = MainActivityUtils.getLocaleCode();
        } else {
            config2.appKey = appKey;
        }
        config2.channel = channelCode;
        secondaryConfig = config2;

        Context context = application.getApplicationContext();
        String operatorCode = SystemInfo.operatorCode;
        try {
            // Reading the configuration may throw; the exception is ignored, and SystemInfo keeps
            // its earlier values.
            Configuration conf = context.getResources().getConfiguration();
            // Mobile country code goes into secondaryCount and mobile network code into
            // primaryCount.
            SystemInfo.secondaryCount = conf.mcc;
            int mnc = conf.mnc;
            SystemInfo.primaryCount = mnc;
            // Android reports a real network code of zero as 65535 (Configuration.MNC_ZERO),
            // because 0 there means undefined; this maps it back to 0.
            SystemInfo.primaryCount = mnc == 65535 ? 0 : mnc;
        } catch (Exception ignored) {
        }

        AdPreloader preloader = cacheEntry.preloader;
        synchronized (preloader.lock) {
            // compareAndSet moves the flag from false to true in one step. While it stays true,
            // later calls skip the banner cleanup and the callback-less configuration check.
            if (preloader.lock.compareAndSet(false, true)) {
                for (int i = 0; i < preloader.bannerCaches.size(); ++i) {
                    AdComponentFactory component = ComponentCache.getOrCreate(preloader.bannerCaches.keyAt(i));
                    if (component != null) {
                        component.destroyAd();
                    }
                }
                AdConfigManager.getInstance().checkTimeAndLoadConfiguration(DecodeUtils.a(""), null);
            }

            // Each holder is destroyed and then set to null, so no caller can reach a destroyed
            // instance through the holder afterwards.
            if (StrategyHolder.strategy != null) {
                StrategyHolder.strategy.destroy();
                StrategyHolder.strategy = null;
            }
            if (AdSwitch.instance != null) {
                AdSwitch.instance.destroy();
                AdSwitch.instance = null;
            }
            if (AdControllerCache.controllers != null) {
                if (AdControllerCache.controllers != null && AdControllerCache.controllers.size() > 0) {
                    for (int i = 0; i < AdControllerCache.controllers.size(); i++) {
                        if (AdControllerCache.controllers.get(i) != null) {
                            AdControllerCache.controllers.get(i).destroy();
                        }
                    }
                }
                AdControllerCache.controllers = null;
            }
            if (AdStrategyManager.cacheStrategy != null) {
                AdStrategyManager.cacheStrategy.destroy();
                AdStrategyManager.cacheStrategy = null;
            }
            if (AdCacheManager.instance != null) {
                AdCacheManager.instance.release();
                AdCacheManager.instance = null;
            }
            if (RewardedStrategyHolder.strategy != null) {
                RewardedStrategyHolder.strategy.destroy();
                RewardedStrategyHolder.strategy = null;
            }
            if (StrategyProvider.strategy != null) {
                StrategyProvider.strategy.destroy();
                StrategyProvider.strategy = null;
            }
        }

        // This flag is read after the lock is released; it decides between a configuration load
        // with a callback and an analytics report.
        if (preloader.genericCacheReady.get()) {
            AdConfigManager.getInstance().checkTimeAndLoadConfiguration(DecodeUtils.a(""), new ConfigCallback(preloader, application));
        } else {
            DecodeUtils.a("");
            AnalyticsManager.reportEvent();
        }
    }
}
