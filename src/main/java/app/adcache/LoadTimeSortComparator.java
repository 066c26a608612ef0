/*
 * Orders loaders by their show view's load success time, earliest first. A loader without a view
 * counts as time 0.
 */
package app.adcache;

import app.ad.banner.BannerShowLoader;
import ad.cache.base.BaseAdCache;

import java.util.Comparator;

public final class LoadTimeSortComparator implements Comparator {
    private static long loadSuccessTime(BaseAdCache managerBase) {
        if (managerBase.getShowAdView() != null) {
            return managerBase.getShowAdView().getLoadSuccessTime();
        }
        return 0;
    }

    @Override
    public final int compare(Object first, Object second) {
        // The long difference is mapped to -1, 0 or 1 rather than cast to int: 500 versus 2000
        // gives -1 with no truncation.
        long loadTime = loadSuccessTime((BannerShowLoader) first) - loadSuccessTime((BannerShowLoader) second);
        if (loadTime > 0) {
            return 1;
        }

        if (loadTime < 0) {
            return -1;
        }

        return 0;
    }
}
