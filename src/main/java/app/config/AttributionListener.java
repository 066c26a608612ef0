package app.config;

import android.content.Context;

import com.adsdk.core.extras.networking.constant.TestConstants;
import com.appsflyer.AppsFlyerConversionListener;
import com.belreza.analytics.AsstAgentUtils;

import analytics.events.EventTracker;
import client.ClientData;
import callback.Supplier;
import inject.Provider;
import appmodule.AppComponents;
import attribution.AttributionCallback;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.Preconditions;

import java.util.Map;

/**
 * Provides the client data supplier, fans attribution events out to registered
 * callbacks and listens for AppsFlyer conversion data.
 */
public final class AttributionListener implements Provider, AppsFlyerConversionListener, AttributionCallback {

    public final Object listeners;

    /**
     * Forwards an attribution event to every registered callback.
     */
    @Override
    public void onAttribution(String network, String campaign) {
        AttributionCallback[] listenerArray = (AttributionCallback[]) this.listeners;
        for (AttributionCallback callback : listenerArray) {
            callback.onAttribution(network, campaign);
        }
    }

    @Override
    public Object get() {
        Supplier<ClientData> clientDataSupplier = ((AppComponents) this.listeners).clientDataSupplier;
        Preconditions.checkProvidesNotNull(clientDataSupplier);
        return clientDataSupplier;
    }

    /**
     * AppsFlyer {@code onAppOpenAttribution}. Reads every entry of the
     * attribution map when test devices are enabled.
     */
    @Override
    public void onAppOpenAttribution(Map data) {
        if (TestConstants.isEnableTestDevice) {
            for (Object key : data.keySet()) {
                data.get(key);
            }
        }
    }

    @Override
    public void onAttributionFailure(String errorMessage) { }

    /**
     * AppsFlyer {@code onConversionDataSuccess}. Marks {@link EventTracker} as
     * initialised and tracks the stored user id.
     */
    @Override
    public void onConversionDataSuccess(Map data) {
        EventTracker.initialized = true;
        Object listenerRef = this.listeners;
        if (listenerRef != null) {
            Context appContext = (Context) listenerRef;
            String userId = AsstAgentUtils.getUserIdFromSp(appContext);
            EventTracker.trackEvent(appContext, userId);
        }
    }

    @Override
    public void onConversionDataFail(String errorMessage) { }

    public AttributionListener(Object listeners) {
        this.listeners = listeners;
    }
}
