package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for layout activity_new_skin.
 */
public final class NewSkinBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView imgPreview1;

    @NonNull
    public final ImageView imgPreview2;

    @NonNull
    public final ImageView imgPreview3;

    @NonNull
    public final LinearLayout linearTopBarModeSetting;

    @NonNull
    public final RecyclerView rvSkin;

    public NewSkinBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView btnBack, @NonNull ImageView imgPreview1, @NonNull ImageView imgPreview2, @NonNull ImageView imgPreview3, @NonNull LinearLayout linearTopBarModeSetting, @NonNull RecyclerView rvSkin) {
        this.rootLayout = rootLayout;
        this.btnBack = btnBack;
        this.imgPreview1 = imgPreview1;
        this.imgPreview2 = imgPreview2;
        this.imgPreview3 = imgPreview3;
        this.linearTopBarModeSetting = linearTopBarModeSetting;
        this.rvSkin = rvSkin;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
