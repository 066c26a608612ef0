/*
 * Abstract listener template built on AdListenerWrapper, which receives the AdEventForwarder.
 * Subclasses supply setup, event logging, release, a tag and a per-view filter through
 * shouldHandle.
 */
package app.listener;

import java.util.Map;

import ad.show.callback2.AdEventForwarder;
import ads.nativeview.NativeAdView2;
import app.ads.wrapper.AdListenerWrapper;

public abstract class BaseAdListener<T> extends AdListenerWrapper<T> {
    public BaseAdListener(AdEventForwarder forwarder) {
        super(forwarder);
    }

    public abstract void onPrepare();

    public abstract void logEvent(String s, Map<String, Object> map);

    public abstract boolean shouldHandle(NativeAdView2 adView);

    public abstract void release();

    public abstract String getTag();
}
