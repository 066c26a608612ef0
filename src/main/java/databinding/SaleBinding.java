package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

/**
 * View binding for layout activity_new_premium_sale.
 */
public final class SaleBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final ImageView animationView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnPrivacyPolicy;

    @NonNull
    public final TextView btnRestorePurchase;

    @NonNull
    public final RelativeLayout btnSubscribe;

    @NonNull
    public final ImageView imgTextSale;

    @NonNull
    public final TextView tvDescSale;

    @NonNull
    public final TextView tvFakePrice;

    @NonNull
    public final TextView tvHour;

    @NonNull
    public final TextView tvMinute;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSecond;

    public final ImageView img;

    public final TextView tvOldPrice;

    public final TextView tvPolicy;

    public final TextView tvSalePrice;

    public final TextView tvSub;

    public SaleBinding(@NonNull ScrollView rootView, @NonNull ImageView animationView, @NonNull ImageView btnClose, @NonNull TextView btnPrivacyPolicy, @NonNull TextView btnRestorePurchase, @NonNull RelativeLayout btnSubscribe, @NonNull ImageView imgTextSale, @NonNull TextView tvDescSale, @NonNull TextView tvFakePrice, @NonNull TextView tvHour, @NonNull TextView tvMinute, @NonNull TextView tvPrice, @NonNull TextView tvSecond) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.btnClose = btnClose;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnRestorePurchase = btnRestorePurchase;
        this.btnSubscribe = btnSubscribe;
        this.imgTextSale = imgTextSale;
        this.tvDescSale = tvDescSale;
        this.tvFakePrice = tvFakePrice;
        this.tvHour = tvHour;
        this.tvMinute = tvMinute;
        this.tvPrice = tvPrice;
        this.tvSecond = tvSecond;
        this.img = ViewBindings.findChildViewById(rootView, R.id.img);
        this.tvOldPrice = ViewBindings.findChildViewById(rootView, R.id.tvOldPrice);
        this.tvPolicy = ViewBindings.findChildViewById(rootView, R.id.tvPolicy);
        this.tvSalePrice = ViewBindings.findChildViewById(rootView, R.id.tvSalePrice);
        this.tvSub = ViewBindings.findChildViewById(rootView, R.id.tvSub);
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
