package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * View binding for layout item_usage_report.
 */
public final class ItemUsageReportBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView tvValue;

    public ItemUsageReportBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView tvName, @NonNull TextView tvUnit, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.icon = icon;
        this.tvName = tvName;
        this.tvUnit = tvUnit;
        this.tvValue = tvValue;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
