package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

/**
 * View binding for layout activity_permission.
 */
public final class ActivityPermissionBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final SwitchCompat swAccessibility;

    @NonNull
    public final SwitchCompat swNotification;

    @NonNull
    public final SwitchCompat swOverlay;

    public ActivityPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk, @NonNull SwitchCompat swAccessibility, @NonNull SwitchCompat swNotification, @NonNull SwitchCompat swOverlay) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.swAccessibility = swAccessibility;
        this.swNotification = swNotification;
        this.swOverlay = swOverlay;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_permission, null, false));
    }

    @NonNull
    private static ActivityPermissionBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.btnOk;
            TextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }
            id = R.id.swAccessibility;
            SwitchCompat swAccessibility = ViewBindings.findChildViewById(rootView, id);
            if (swAccessibility == null) {
                break missingId;
            }
            id = R.id.swNotification;
            SwitchCompat swNotification = ViewBindings.findChildViewById(rootView, id);
            if (swNotification == null) {
                break missingId;
            }
            id = R.id.swOverlay;
            SwitchCompat swOverlay = ViewBindings.findChildViewById(rootView, id);
            if (swOverlay == null) {
                break missingId;
            }
            return new ActivityPermissionBinding((LinearLayout) rootView, btnOk, swAccessibility, swNotification, swOverlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
