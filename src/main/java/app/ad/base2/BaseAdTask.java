/*
 * Holds one ad request's identity and load state: position id, ad type, listener and a random
 * request id, with state starting at 0. Starting a load sets state to 1, then either tells the
 * listener at once and sets state 3 when the task was already shown, or asks the config manager to
 * check and load configuration for the position through a callback that wraps this task.
 */
package app.ad.base2;

import androidx.annotation.NonNull;

import app.ad.showevent.AdEventDispatcher;
import app.strategy.ConfigLoadCallback;
import ad.cache.base.BaseAdCache;

import com.adsdk.base.main.admanager.config.AdConfigManager;

import java.util.UUID;

public abstract class BaseAdTask {
    @NonNull
    public final String positionId;

    public final int adType;

    @NonNull
    public AdEventDispatcher.MainThreadListener listener;

    @NonNull
    public int state;

    public final UUID requestId;

    public BaseAdTask(int type,
                      @NonNull String positionId,
                      @NonNull AdEventDispatcher.MainThreadListener listener) {
        this.requestId = UUID.randomUUID();
        this.state = 0;
        this.adType = type;
        this.positionId = positionId;
        this.listener = listener;
    }

    public final void loadConfigAndStart() {
        state = 1;

        // Only subclasses that are BaseAdCache can start loading; any other subclass fails this
        // cast with a ClassCastException.
        BaseAdCache cache = (BaseAdCache) this;

        if (cache.shown) {
            cache.state = 3;
            cache.listener.onAdNotified(cache.adType, cache.positionId);
        } else {
            AdConfigManager.getInstance().checkTimeAndLoadConfiguration(cache.positionId, new ConfigLoadCallback(cache));
        }
    }

    public final boolean isReady() {
        return state == 1;
    }

    public boolean isLoading() {
        return state == 1;
    }

    public void load() {
        loadConfigAndStart();
    }

    public final void startLoad() {
        loadConfigAndStart();
    }
}
