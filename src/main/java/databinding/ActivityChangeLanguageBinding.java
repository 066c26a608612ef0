package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

/**
 * View binding for layout activity_change_language.
 */
public final class ActivityChangeLanguageBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout llTopBar;

    public ActivityChangeLanguageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTopBar) {
        this.rootView = rootView;
        this.llTopBar = llTopBar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_change_language, null, false));
    }

    @NonNull
    private static ActivityChangeLanguageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.llTopBar;
            LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
            if (llTopBar == null) {
                break missingId;
            }
            return new ActivityChangeLanguageBinding((LinearLayout) rootView, llTopBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
