/*
 * Runs after a Task2 completes and prunes ReportBuffer's shared timestamp map, removing every
 * entry whose stored time is at least three minutes away from now, in either direction.
 */
package ad.runtime;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import cache.ReportBuffer;
import task.Task2;
import task.TaskContinuation;

/**
 * 清除过期时间戳的类
 * 实现 Task2 的 TaskContinuation 接口，用于在异步任务(Task2)完成后清除过期的时间戳
 */
public final class ExpiredTimestampCleaner implements TaskContinuation<Void, Object> {

    public final ReportBuffer timestamps;

    /**
     * 构造方法
     * 参数
     * timestamps：时间戳缓存对象，类型为 ReportBuffer
     */
    public ExpiredTimestampCleaner(ReportBuffer timestamps) {
        this.timestamps = timestamps;
    }

    /**
     * 实现 Task2 的 TaskContinuation 接口，用于在异步任务(Task2)完成后清除过期的时间戳
     * 遍历缓存中的所有时间戳条目，对于每个时间戳，计算当前时间与时间戳的差值
     * 如果差值大于等于180000毫秒，则认为该时间戳已过期，将其从缓存中移除；
     */
    @Override
    public Object then(Task2<Void> task) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();
        ConcurrentHashMap<Object, Long> timestampsMap = timestamps.cache;
        Set<Map.Entry<Object, Long>> entries = timestampsMap.entrySet();
        Iterator<Map.Entry<Object, Long>> iterator = entries.iterator();

        while (iterator.hasNext()) {
            Map.Entry<Object, Long> entry = iterator.next();
            Long timestamp = entry.getValue();
            // Math.abs also drops entries dated 180000 ms or more in the future. For example, at
            // now 1,000,000 an entry of 800,000 (distance 200,000) is removed and one of 900,000
            // (distance 100,000) is kept.
            long abs = Math.abs(currentTimeMillis - (timestamp != null ? timestamp : 0));

            if (timestamp != null && abs >= 180000L) {
                // ConcurrentHashMap allows removal by key during iteration; its iterators do not
                // throw ConcurrentModificationException.
                timestampsMap.remove(entry.getKey());
            }
        }

        // The continuation's result is always null; it runs only for the pruning.
        return null;
    }
}
