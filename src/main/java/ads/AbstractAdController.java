/*
 * Declares what each concrete ad controller adds to the listener wrapper: report its ad type,
 * start loading, say whether it is ready, track named events and release itself.
 */
package ads;

import android.app.Activity;

import androidx.annotation.Nullable;

import ad.runtime.AdConfig;

import java.util.Map;

import app.ads.wrapper.AdListenerWrapper;

public abstract class AbstractAdController<T> extends AdListenerWrapper<T> {

    public AbstractAdController(AdConfig.Builder builder) {
        super(builder);
    }

    public abstract String getAdType();

    public abstract void onLoad();

    /**
     * The activity may be null, so implementations must cope without a screen.
     */
    public abstract boolean isReady(@Nullable Activity activity);

    public abstract void trackEvent(final String eventName, final Map<String, Object> params);

    public abstract void destroy();
}
