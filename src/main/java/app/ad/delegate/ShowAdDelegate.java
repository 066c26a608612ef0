/*
 * Acts both as a show facade and as a Job. Every show and load call is passed unchanged to the
 * wrapped AdShowEventListener. process hands the session's cached ad to the session's handler.
 * Both fields are final and set once in the constructor, so one instance stays bound to one
 * session and one listener.
 */
package app.ad.delegate;

import android.app.Activity;
import android.content.Context;

import com.adsdk.base.main.ad.view.show.ShowAdView;

import app.ad.forward.AdListenerForwarder;
import ad.host.AdSession;
import app.model2.AdConfig;
import ad.runtime.AdError2;
import ad.show.listener.AdShowEventListener;
import app.tasks.Job;

/**
 * 广告展示委托：展示相关调用直接转发给展示事件监听器
 */
public final class ShowAdDelegate implements Job {


    /**
     * Receives every forwarded call; if it is null, each forwarding method throws
     * NullPointerException.
     */
    public final AdShowEventListener delegate;

    public ShowAdDelegate(AdSession adState, AdShowEventListener delegate) {
        this.adState = adState;
        this.delegate = delegate;
    }

    @Override
    public final void showInterstitial(Context context, int sceneId, int adArea, String showScene, ShowAdView showAdView) {
        delegate.showInterstitial(context,sceneId, adArea, showScene,showAdView);
    }

    @Override
    public final void showNativeFeed(Context context, int sceneId, int adType, String showScene, int iwidth, int iheight, String layoutXmlId, ShowAdView adContainer) {
        delegate.showNativeFeed(context,sceneId, adType,showScene, iwidth, iheight,layoutXmlId,adContainer);
    }

    @Override
    public final void showSplash(Context context, int sceneId, int adArea, String showScene, ShowAdView splashContainer) {
        delegate.showSplash(context,sceneId, adArea,showScene,splashContainer);
    }

    @Override
    public final void showBanner(Context context, int sceneId, int adArea, String showScene, ShowAdView showAdView) {
        delegate.showBanner(context,sceneId, adArea,showScene,showAdView);
    }

    @Override
    public final void showRewardVideo(Context context, int sceneId, int adArea, String showScene, int counter, int bCounter, String scriptName, ShowAdView showAdView) {
        delegate.showRewardVideo(context, sceneId,adArea,showScene,counter, bCounter,scriptName,showAdView);
    }

    @Override
    public final void showDrawFeed(Context context, AdConfig adConfig, ShowAdView showAdView) {
        delegate.showDrawFeed(context, adConfig,showAdView);
    }

    @Override
    public final void showFullScreenVideo(Context context, int sceneId, int adType, String showScene, ShowAdView showAdView) {
        delegate.showFullScreenVideo(context, sceneId, adType,showScene,showAdView);
    }

    @Override
    public final void showExpressFeed(Context context, int sceneId, int adType, String showScene, ShowAdView showAdView) {
        delegate.showExpressFeed(context, sceneId, adType,showScene,showAdView);
    }


    /**
     * Supplies the handler, shown info and view that process reads at the moment it runs, not when
     * the job is built.
     */
    public final AdSession adState;

    @Override
    public final void process() {

        // Nothing is delivered when the session has no handler; the shown info and view are passed
        // as they are, even if either is null.
        AdSession adSession = adState;
        AdListenerForwarder adListener = adSession.handler;
        if (adListener != null) {
            adListener.onAdCached(adSession.shownInfo,adSession.showView);
        }

    }

    @Override
    public final void loadAd(Activity act, int showItem, int adType, String ppId, int key, AdError2 errorCallback) {
        delegate.loadAd(act, showItem,adType,ppId,key,errorCallback);
    }
}
