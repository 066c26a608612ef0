/*
 * Orders banner cache entries by ascending load success time of their view, with a missing view
 * counted as 0. obtainAdmobBanner sorts its fallback list with it and shows index 0.
 */
package app.ads.banner;

import ad.cache.base.BaseAdCache;

import java.util.Comparator;

public final class AdmobBannerLoadTimeComparator implements Comparator<BaseAdCache> {
    @Override
    public final int compare(BaseAdCache left, BaseAdCache right) {
        long leftTime = left.getShowAdView() != null ? left.getShowAdView().getLoadSuccessTime() : 0L;
        long rightTime = right.getShowAdView() != null ? right.getShowAdView().getLoadSuccessTime() : 0L;
        long diff = leftTime - rightTime;
        return diff > 0L ? 1 : diff < 0L ? -1 : 0;
    }
}
