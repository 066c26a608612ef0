package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * View binding for layout activity_permission_helper.
 */
public final class PermissionHelperBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnAccessibilityService;

    @NonNull
    public final LinearLayout btnAccessibilityServiceOn;

    @NonNull
    public final Button btnAutoStart;

    @NonNull
    public final LinearLayout btnAutoStartOn;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final Button btnBatteryOptimization;

    @NonNull
    public final LinearLayout btnBatteryOptimizationOn;

    @NonNull
    public final LinearLayout layoutGrantedPermissionAccessibility;

    @NonNull
    public final LinearLayout linearTopBarModeSetting;

    public PermissionHelperBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccessibilityService, @NonNull LinearLayout btnAccessibilityServiceOn, @NonNull Button btnAutoStart, @NonNull LinearLayout btnAutoStartOn, @NonNull ImageView btnBack, @NonNull Button btnBatteryOptimization, @NonNull LinearLayout btnBatteryOptimizationOn, @NonNull LinearLayout layoutGrantedPermissionAccessibility, @NonNull LinearLayout linearTopBarModeSetting) {
        this.rootView = rootView;
        this.btnAccessibilityService = btnAccessibilityService;
        this.btnAccessibilityServiceOn = btnAccessibilityServiceOn;
        this.btnAutoStart = btnAutoStart;
        this.btnAutoStartOn = btnAutoStartOn;
        this.btnBack = btnBack;
        this.btnBatteryOptimization = btnBatteryOptimization;
        this.btnBatteryOptimizationOn = btnBatteryOptimizationOn;
        this.layoutGrantedPermissionAccessibility = layoutGrantedPermissionAccessibility;
        this.linearTopBarModeSetting = linearTopBarModeSetting;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
