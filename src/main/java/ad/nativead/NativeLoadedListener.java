/*
 * Takes each native ad that an AdLoadTask loads and stores it on the owning NativeAdLoader, either
 * as the current ad or in the queue. It attaches a PaidEventListener for revenue callbacks and
 * signals the load through forwardPause.
 */
package ad.nativead;

import androidx.annotation.NonNull;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.UUID;

import app.dialogs.AnalyticsManager;
import ad.nativead.NativeAdLoader.AdLoadTask;

/**
 * 原生广告加载完成监听器。
 */
public final class NativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdLoadTask loadTask;

    @Override
    public final void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        String tag = loadTask.outer().TAG;
        DecodeUtils.a("");
        AnalyticsManager.reportStartup();
        NativeAdLoader loader = loadTask.outer();
        // 已有待展示的广告时，新广告进入缓存队列
        if (loader.nativeAd != null) {
            // The first ad becomes the current one; later ads wait in nativeAds, each with a UUID
            // added to requestIds.
            loader.nativeAds.add(nativeAd);
            loader.requestIds.add(UUID.randomUUID());
        } else {
            loader.nativeAd = nativeAd;
        }
        // Every loaded ad, current or queued, gets its own paid listener, and each load triggers
        // forwardPause with the task's context.
        nativeAd.setOnPaidEventListener(new PaidEventListener(this, loader));
        loader.forwardPause(loadTask.context);
    }

    public NativeLoadedListener(NativeAdLoader.AdLoadTask task) {
        this.loadTask = task;
    }

}
