/*
 * Holds report data waiting to be sent, keyed by long ids in a sparse array of JSON arrays, with a
 * concurrent map, a result callback and a cancel source alongside. drainPendingArrays copies every
 * pending array into the caller's array under the sparse array's lock and returns the ids it
 * copied, leaving the entries in place.
 */
package cache;

import android.util.LongSparseArray;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;

import result.ResultCallback;
import tasks.CancelSource;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class ReportBuffer {
    public final ConcurrentHashMap<Object, Long> cache = new ConcurrentHashMap<>();
    public final LongSparseArray<JsonArray> pendingArrays = new LongSparseArray<>();
    public volatile ResultCallback callback;
    public CancelSource cancelSource;

    // Appends every pending array to jsonArray and returns their keys; null when nothing is pending.
    public final @Nullable ArrayList drainPendingArrays(@Nullable JsonArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        LongSparseArray<JsonArray> sparseArray = this.pendingArrays;
        // LongSparseArray is not thread-safe, so size and the indexed reads share one lock.
        // Example: with ids 7 and 9 pending, jsonArray gains both arrays' elements and the result
        // is [7, 9], in ascending key order.
        synchronized (sparseArray) {
            int size = sparseArray.size();
            if (size <= 0) {
                return null;
            }
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < size; i++) {
                jsonArray.addAll(pendingArrays.valueAt(i));
                arrayList.add(Long.valueOf(pendingArrays.keyAt(i)));
            }
            return arrayList;
        }
    }
}
