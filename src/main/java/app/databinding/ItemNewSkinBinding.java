package app.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

/**
 * View binding for layout item_new_skin.
 */
public final class ItemNewSkinBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView icLock;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final RelativeLayout itemContainer;

    public ItemNewSkinBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icLock, @NonNull ImageView imgIcon, @NonNull RelativeLayout itemContainer) {
        this.rootView = rootView;
        this.icLock = icLock;
        this.imgIcon = imgIcon;
        this.itemContainer = itemContainer;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
