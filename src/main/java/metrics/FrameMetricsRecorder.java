/*
 * Wraps a FrameMetricsAggregator for one activity and turns its total-duration histogram into
 * counts of total, slow and frozen frames. snapshot logs a warning and returns an empty Result2
 * when collecting is false, when the aggregator has no metrics, or when the total slot is null.
 * collecting starts false, so snapshot yields empty results until it is set true.
 */
package metrics;

import android.app.Activity;
import android.util.SparseIntArray;

import androidx.core.app.FrameMetricsAggregator;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.util.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

import frames.FrameMetrics;
import perflog.Logger2;
import results.Result2;

public final class FrameMetricsRecorder {
    public static final Logger2 logger = Logger2.getInstance();

    public final Activity activity;
    public final FrameMetricsAggregator aggregator;
    public final Map<Fragment, FrameMetrics> fragmentMetrics;
    public boolean collecting;

    public FrameMetricsRecorder(Activity activity) {
        FrameMetricsAggregator aggregator = new FrameMetricsAggregator();
        HashMap<Fragment, FrameMetrics> fragmentMetrics = new HashMap<>();
        this.collecting = false;
        this.activity = activity;
        this.aggregator = aggregator;
        this.fragmentMetrics = fragmentMetrics;
    }

    @VisibleForTesting
    public FrameMetricsRecorder() {
        // This constructor always throws; throw null raises a NullPointerException.
        throw null;
    }

    public final Result2<FrameMetrics> snapshot() {
        if (!collecting) {
            logger.warn();
            return new Result2<>();
        }
        SparseIntArray[] metrics = aggregator.getMetrics();
        if (metrics == null) {
            logger.warn();
            return new Result2<>();
        }
        // Index 0 is the aggregator's total-duration slot: keys are frame durations in
        // milliseconds, and values are frame counts.
        SparseIntArray totalFramesSlot = metrics[0];
        if (totalFramesSlot == null) {
            logger.warn();
            return new Result2<>();
        }
        int totalFrames = 0, slowFrames = 0, frozenFrames = 0;
        // Worked example: buckets {10:50, 20:5, 800:1} give total 56, slow 6 and frozen 1, because
        // a frozen frame is also counted as slow.
        for (int i = 0; i < totalFramesSlot.size(); i++) {
            int key = totalFramesSlot.keyAt(i);
            int count = totalFramesSlot.valueAt(i);
            totalFrames += count;
            // frames over 700 ms count as frozen, frames over 16 ms as slow
            if (key > 700) {
                frozenFrames += count;
            }
            if (key > 16) {
                slowFrames += count;
            }
        }
        FrameMetrics data = new FrameMetrics(totalFrames, slowFrames, frozenFrames);
        return new Result2<>(data);
    }
}
