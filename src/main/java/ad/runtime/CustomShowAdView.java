/*
 * A ShowAdView of type 3 that builds a feed ad through a per-platform factory and renders it into
 * a container on the main thread. loadThirdAd first requires the platform's preloaded banner
 * source to be loaded, then creates adInstance with an AdEventForwarder bound to this view and
 * calls logEvent on it. renderAd posts a RenderAdTask that reads adInstance when it runs, and
 * clearAd hands the instance onPrepare and drops it. adInstance is the state all of these share.
 */
package ad.runtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import listener.AdShowListener;
import app.component.ComponentCache;
import app.listener.BaseAdListener;
import app.preload.AdPreloader;
import ad.show.callback2.AdEventForwarder;
import ads.factory.AdComponentFactory;
import app.ad.report2.AdReporter;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import adsource.AdSource;

/**
 * 自定义广告显示视图，继承自 ShowAdView。
 * 负责通过工厂创建第三方广告实例，并将其渲染到指定的容器中。
 */
public final class CustomShowAdView extends ShowAdView {
    /**
     * Null until loadThirdAd creates an instance, and null again after a successful clearAd.
     */
    public BaseAdListener<?> adInstance;
    public final Handler mainHandler;
    /**
     * Set only by renderAd, not by loadThirdAd; isStartedLoadAd returns it.
     */
    public boolean hasStartedLoad;
    /**
     * Set by clearAd; nothing in this class reads it.
     */
    public boolean cleared;

    public CustomShowAdView(int i, String str, AdShowListener adShowListener) {
        super(3, i, str, adShowListener);
        this.hasStartedLoad = false;
        this.cleared = false;
        // Bound to the main looper so rendering always runs on the UI thread, whatever thread
        // calls renderAd.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void renderAd(ViewGroup viewGroup, int i) {
        // The flag is set before the null check, so a render attempt with no instance still counts
        // as started.
        this.hasStartedLoad = true;
        if (this.adInstance != null) {
            // The task reads adInstance when it runs, not now, so a clearAd in between passes null
            // to the renderer.
            this.mainHandler.post(new RenderAdTask(viewGroup, i));
        } else {
            // With no instance nothing is posted; the failure is reported as request status 3 for
            // this platform.
            AdReporter.reportRequestStatus(this.platformId, 3, 0, OutlineUtil.appendString(DecodeUtils.a(""), " | adsNative == null"));
        }
    }

    @Override // com.adsdk.base.main.ad.view.show.ShowAdView
    public final void clearAd() {
        this.cleared = true;
        try {
            BaseAdListener<?> baseAdListener = this.adInstance;
            if (baseAdListener == null) {
                return;
            }
            // onPrepare runs before the reference is dropped; if it throws, the null assignment is
            // skipped and the instance is kept.
            baseAdListener.onPrepare();
            this.adInstance = null;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override // com.adsdk.base.main.ad.view.show.ShowAdView
    public final String getMediationAdapterClassName() {
        String tag;
        BaseAdListener<?> baseAdListener = this.adInstance;
        // Returns null both when there is no instance and when getTag throws.
        if (baseAdListener == null) {
            return null;
        }
        try {
            tag = baseAdListener.getTag();
        } catch (Exception e2) {
            e2.printStackTrace();
            tag = null;
        }
        return tag;
    }

    @Override // com.adsdk.base.main.ad.view.show.ShowAdView
    public final boolean isStartedLoadAd() {
        return this.hasStartedLoad;
    }

    @Override // com.adsdk.base.main.ad.view.show.ShowAdView
    public final void loadThirdAd(Context context) {
        // Three checks run in order, each ending in handleLoadAdFail and a return: -1005 when the
        // platform's banner source is missing or not loaded, -1009 when no factory exists, and
        // -1009 again when the factory returns null.
        int i2 = this.platformId;
        AdSource adSource = AdPreloader.getInstance().getBanner(i2);
        boolean z = false;
        if (adSource != null && adSource.isLoaded()) {
            z = true;
        }
        if (!z) {
            handleLoadAdFail(context, -1005, 0, OutlineUtil.getString(DecodeUtils.a("")).append(this.platformId).toString());
            return;
        }
        String str = this.adId;
        AdComponentFactory factory = ComponentCache.getOrCreate(this.platformId);
        if (factory == null) {
            handleLoadAdFail(context, -1009, 0, OutlineUtil.getString(DecodeUtils.a("")).append(this.platformId).toString());
            return;
        }
        BaseAdListener adNative = factory.createFeedAd(new AdEventForwarder(str, this));
        // The result is stored before the null check, so a failed creation leaves adInstance null.
        this.adInstance = adNative;
        if (adNative == null) {
            handleLoadAdFail(context, -1009, 0, OutlineUtil.getString(DecodeUtils.a("")).append(this.platformId).toString());
            return;
        }
        try {
            // Without bid info, logEvent is called directly. With bid info, release is called on
            // the instance first and then logEvent; the second getBidInfo result is discarded.
            if (getBidInfo() == null) {
                this.adInstance.logEvent(this.adId, getHashmapWithCpmAndAdDataInfo());
            } else {
                BaseAdListener<?> instance = this.adInstance;
                getBidInfo();
                instance.release();
                instance.logEvent(this.adId, getHashmapWithCpmAndAdDataInfo());
            }
        } catch (Throwable th) {
            th.printStackTrace();
            handleLoadAdFail(context, -1008, 0, DecodeUtils.a("") + this.platformId + DecodeUtils.a("") + ManufacturerUtils.getErrorString(th));
        }
    }

    /**
     * Holds the container and style for one deferred render; exceptions from the renderer are
     * swallowed, so a failed render leaves the container as it was.
     */
    public final class RenderAdTask implements Runnable {
        public final int style;
        public final ViewGroup container;

        public RenderAdTask(ViewGroup viewGroup, int i) {
            this.container = viewGroup;
            this.style = i;
        }

        @Override
        public final void run() {
            try {
                ManufacturerUtils.renderShowAdView(CustomShowAdView.this.adInstance, this.container, this.style);
            } catch (Exception e2) {
            }
        }
    }
}
