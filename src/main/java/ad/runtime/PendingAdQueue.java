/*
 * Lazily created singleton holding an unbounded, thread-safe deque of PendingAdItem entries;
 * besides the public field, only its size is exposed.
 */
package ad.runtime;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * 待处理广告队列。
 * 单例模式，存储待处理的广告项队列。
 */
public final class PendingAdQueue {
    /** 待处理广告项队列 */
    public final LinkedBlockingDeque<PendingAdItem> queue = new LinkedBlockingDeque<>();

    /** 单例实例 */
    public static PendingAdQueue instance;

    public final int size() {
        return this.queue.size();
    }

    /**
     * The second null check under the class lock stops two first callers from each creating an
     * instance.
     */
    public static PendingAdQueue getInstance() {
        if (instance == null) {
            synchronized (PendingAdQueue.class) {
                if (instance == null) {
                    instance = new PendingAdQueue();
                }
            }
        }
        return instance;
    }

    /** 广告项（类体为空） */
    public static final class PendingAdItem {

    }
}
