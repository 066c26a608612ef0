package app.config;

import android.text.TextUtils;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.bid.bean.BidS2SBidResponse;

import app.component.ComponentCache;
import ads.factory.AdComponentFactory;
import inject.Provider;
import appmodule.AppComponents;
import http.HttpClientProvider;
import appcore.AppInitializer;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.Preconditions;

/**
 * Provides the app initializer and sends the tracking URLs of a
 * server-to-server ({@code S2S}) bid response.
 */
public final class BidTracker implements Provider {

    public final Object source;

    /**
     * Sends the bid's nUrl and bUrl, going through the ad platform's component
     * when one is registered for it.
     *
     * @param adInformation the ad the bid belongs to; may be {@code null}.
     */
    public void reportNotice(AdDataInfo adInformation) {
        final BidS2SBidResponse bidResponse = (BidS2SBidResponse) this.source;

        String platformUrl = null;
        String nUrl = bidResponse.getnUrl();
        String bUrl = bidResponse.getbUrl();

        if (adInformation == null) {
            if (!TextUtils.isEmpty(nUrl)) HttpClientProvider.request(nUrl);
            if (TextUtils.isEmpty(bUrl)) return;
            HttpClientProvider.request(bUrl);
            return;
        }

        AdComponentFactory componentFactory = ComponentCache.getOrCreate(adInformation.getPlatformId());
        if (componentFactory == null) {
            if (!TextUtils.isEmpty(nUrl)) HttpClientProvider.request(nUrl);
            if (TextUtils.isEmpty(bUrl)) return;
            HttpClientProvider.request(bUrl);
            return;
        }

        if (!TextUtils.isEmpty(nUrl)) {
            componentFactory.resumeAd();
            platformUrl = nUrl;
            if (!TextUtils.isEmpty(platformUrl)) HttpClientProvider.request(platformUrl);
        }

        if (TextUtils.isEmpty(bUrl)) return;
        componentFactory.initialize();
        platformUrl = bUrl;
        if (TextUtils.isEmpty(platformUrl)) return;
        HttpClientProvider.request(platformUrl);
    }

    /**
     * Sends the bid's lUrl, going through the ad platform's component when one
     * is registered for it.
     *
     * @param adInformation optional AdDataInfo for component lookup; may be {@code null}.
     */
    public void reportLoss(AdDataInfo adInformation) {
        BidS2SBidResponse bidResponse = (BidS2SBidResponse) this.source;
        if (bidResponse == null) return;

        String lUrl = bidResponse.getlUrl();
        if (TextUtils.isEmpty(lUrl)) return;

        String platformUrl = null;
        if (adInformation == null) {
            HttpClientProvider.request(bidResponse.getlUrl());
            return;
        }

        AdComponentFactory componentFactory = ComponentCache.getOrCreate(adInformation.getPlatformId());
        if (componentFactory == null) {
            HttpClientProvider.request(bidResponse.getlUrl());
            return;
        }

        platformUrl = bidResponse.getlUrl();
        componentFactory.pauseAd();
        if (!TextUtils.isEmpty(platformUrl)) {
            HttpClientProvider.request(platformUrl);
        }
    }

    @Override
    public Object get() {
        AppInitializer appInitializer = ((AppComponents) this.source).appInitializer;
        Preconditions.checkProvidesNotNull(appInitializer);
        return appInitializer;
    }

    public BidTracker(Object source) {
        this.source = source;
    }
}
