package bidcallback;

import android.util.LongSparseArray;

import java.util.concurrent.atomic.AtomicBoolean;

import bid.BidInfo;

/**
 * Collects the bid results of one waterfall request: the server-to-server bids (type 1) and the in-app bids
 * (type 2) arrive separately; once every requested kind has answered, the merged bids are handed to
 * {@link #onBidResult}.
 */
public abstract class BidResultCallback {
    public final AtomicBoolean hasType1Bids = new AtomicBoolean(false);
    public final AtomicBoolean hasType2Bids = new AtomicBoolean(false);
    private final LongSparseArray<BidInfo> results = new LongSparseArray<>();

    public abstract void onBidResult(LongSparseArray<BidInfo> bids);

    public final void onResult(LongSparseArray<BidInfo> bids) {
        onBidResult(bids);
    }

    public final void onType1Result(LongSparseArray<BidInfo> bids) {
        synchronized (results) {
            if (hasType1Bids.getAndSet(false)) {
                collect(bids);
            }
        }
    }

    public final void onType2Result(LongSparseArray<BidInfo> bids) {
        synchronized (results) {
            if (hasType2Bids.getAndSet(false)) {
                collect(bids);
            }
        }
    }

    public final void onComplete(LongSparseArray<BidInfo> bids) {
        onType2Result(bids);
    }

    private void collect(LongSparseArray<BidInfo> bids) {
        LongSparseArray<BidInfo> merged = null;
        synchronized (results) {
            if (bids != null) {
                for (int i = 0; i < bids.size(); i++) {
                    results.put(bids.keyAt(i), bids.valueAt(i));
                }
            }
            if (!hasType1Bids.get() && !hasType2Bids.get()) {
                merged = results.clone();
            }
        }
        if (merged != null) {
            onBidResult(merged);
        }
    }
}
