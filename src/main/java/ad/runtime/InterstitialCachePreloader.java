/*
 * Runnable that starts rewarded-interstitial caching. With no one-time cached placement id
 * configured, it notifies the configured rewarded-interstitial listener and starts generic
 * preloading. Otherwise it loads that placement through the shared download manager with an
 * AdListenerWrapper. The wrapper pairs the listener with a RewardedInterstitialRunnable for the
 * same preloader and context.
 */
package ad.runtime;

import android.content.Context;
import android.text.TextUtils;

import app.container.ServiceContainer;
import app.preload.AdPreloader;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;
import app.ad.listener.AdListenerWrapper;

/**
 * 插页式广告缓存预加载器
 * 实现{@link Runnable}，执行缓存预加载
 */
public final class InterstitialCachePreloader implements Runnable {

    /** 上下文 */
    public final Context appContext;

    /** 加载器 */
    public final AdPreloader loaderCallback;

    public InterstitialCachePreloader(AdPreloader adPreloader, Context context) {
        this.loaderCallback = adPreloader;
        this.appContext = context;
    }

    @Override
    public final void run() {
        AdPreloader loaderCallback = this.loaderCallback;
        // 获取配置中的一次性缓存广告位ID
        String rewardedInterstitialOneTimeCachedPlacementId = AdConfigManager.getInstance().getRewardedInterstitialOneTimeCachedPlacementId();
        // Null and empty ids both take this branch: notify with code 4, then preloadGeneric.
        if (TextUtils.isEmpty(rewardedInterstitialOneTimeCachedPlacementId)) {
            // 广告位ID为空，通知监听器
            AdConfigManager.getInstance().getRewardedInterstitialAdListener().onAdNotified(4, DecodeUtils.a(""));
            // 启动广告预加载任务
            loaderCallback.preloadGeneric(this.appContext);
        } else {
            // The listener is read from config at this moment; when the follow-up runnable runs is
            // decided by AdListenerWrapper.
            ServiceContainer.Holder.instance.downloadManager.loadAd(rewardedInterstitialOneTimeCachedPlacementId,
                    new AdListenerWrapper(AdConfigManager.getInstance().getRewardedInterstitialAdListener(), new RewardedInterstitialRunnable(loaderCallback, this.appContext)));
        }
    }
}
