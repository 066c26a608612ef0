package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding for layout acitivity_win_sale.
 */
public final class AcitivityWinSaleBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final RelativeLayout btnGetPrize;

    @NonNull
    public final TextView tvSaleDesc;

    public AcitivityWinSaleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose, @NonNull RelativeLayout btnGetPrize, @NonNull TextView tvSaleDesc) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnGetPrize = btnGetPrize;
        this.tvSaleDesc = tvSaleDesc;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
