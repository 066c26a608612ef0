package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

/**
 * View binding for layout activity_mode_settings.
 */
public final class ActivityModeSettingsBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imBackModeSetting;

    public ActivityModeSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imBackModeSetting) {
        this.rootView = rootView;
        this.imBackModeSetting = imBackModeSetting;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityModeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_mode_settings, null, false));
    }

    @NonNull
    private static ActivityModeSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.imBackModeSetting;
            ImageView imBackModeSetting = ViewBindings.findChildViewById(rootView, id);
            if (imBackModeSetting == null) {
                break missingId;
            }
            return new ActivityModeSettingsBinding((LinearLayout) rootView, imBackModeSetting);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
