package app.ad.cache;

import android.content.Context;
import android.util.Pair;

import com.adsdk.base.main.ad.data.AdDataInfo;

import candidate.AdCandidate;

import java.util.List;

public abstract class AdCacheEntry<T extends AdCandidate<?>> {

    public abstract boolean attachAd(T ad);

    public abstract T getAd();

    public abstract void reportFailure(int tier, int adError, String loadErrorMsg);

    public abstract boolean isReady();

    public abstract boolean isExpired();

    public abstract Pair<Integer, Integer> getLevelRange();

    public abstract boolean isLoading();

    public abstract void preload(Context context);

    public abstract void resume(Context context);

    public abstract Pair<List<AdDataInfo>, List<AdDataInfo>> getCachedAds();

    public abstract void release();

    public abstract void show(Context context);
}
