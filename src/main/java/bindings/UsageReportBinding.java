package bindings;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for layout activity_new_usage_report.
 */
public final class UsageReportBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final RelativeLayout btnClose;

    @NonNull
    public final RelativeLayout btnShare;

    @NonNull
    public final ImageView ivScoreRank;

    @NonNull
    public final RecyclerView rvUsageReport;

    public UsageReportBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout btnClose, @NonNull RelativeLayout btnShare, @NonNull ImageView ivScoreRank, @NonNull RecyclerView rvUsageReport) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnShare = btnShare;
        this.ivScoreRank = ivScoreRank;
        this.rvUsageReport = rvUsageReport;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
