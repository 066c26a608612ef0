/*
 * Orders BannerAdLoader elements by score, highest first, with null elements counted as score 0.
 */
package ad.runtime;

import java.util.Comparator;

import app.ad.banner2.BannerAdLoader;
import candidate.AdCandidate;

/**
 * 按得分降序比较的比较器
 * 用于将广告加载器列表按得分从高到低排列，null视为0
 * 实现{@link java.util.Comparator}接口
 */
public final class DescendingComparator implements Comparator {

    @Override
    public final int compare(Object o, Object o1) {
        AdCandidate first = (BannerAdLoader) o;
        AdCandidate second = (BannerAdLoader) o1;
        // Example: first scores 2.0 and second scores 5.0, so diff = 3.0 > 0, which returns 1 and
        // puts first after second.
        double diff = (second == null ? 0.0d : second.score()) - (first == null ? 0.0d : first.score());
        if (diff > 0.0d) {
            return 1;
        }
        return diff < 0.0d ? -1 : 0;
    }
}
