package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

/**
 * View binding for layout activity_subscription.
 */
public final class SubscriptionBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final ImageView animationView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final FrameLayout btnMonthly;

    @NonNull
    public final TextView btnPrivacyPolicy;

    @NonNull
    public final TextView btnRestorePurchase;

    @NonNull
    public final RelativeLayout btnSubscribe;

    @NonNull
    public final FrameLayout btnWeekly;

    @NonNull
    public final FrameLayout btnYearly;

    @NonNull
    public final ImageView imgYearlySale;

    @NonNull
    public final TextView tv3DayFreeTrial;

    @NonNull
    public final TextView tvMonthlyPrice;

    @NonNull
    public final TextView tvMonthlyPriceFake;

    @NonNull
    public final TextView tvSub;

    @NonNull
    public final TextView tvSubContent;

    @NonNull
    public final TextView tvWeeklyPrice;

    @NonNull
    public final TextView tvYearlyPrice;

    @NonNull
    public final TextView tvYearlyPriceFake;

    @NonNull
    public final ImageView view1;

    @NonNull
    public final ImageView view2;

    public final TextView tvMonthlyPricePerWeek;

    public final TextView tvPriceSummary;

    public final TextView tvYearlyPricePerWeek;

    public final View viewFreeTrial;

    public SubscriptionBinding(@NonNull ScrollView rootView, @NonNull ImageView animationView, @NonNull ImageView btnClose, @NonNull FrameLayout btnMonthly, @NonNull TextView btnPrivacyPolicy, @NonNull TextView btnRestorePurchase, @NonNull RelativeLayout btnSubscribe, @NonNull FrameLayout btnWeekly, @NonNull FrameLayout btnYearly, @NonNull ImageView imgYearlySale, @NonNull TextView tv3DayFreeTrial, @NonNull TextView tvMonthlyPrice, @NonNull TextView tvMonthlyPriceFake, @NonNull TextView tvSub, @NonNull TextView tvSubContent, @NonNull TextView tvWeeklyPrice, @NonNull TextView tvYearlyPrice, @NonNull TextView tvYearlyPriceFake, @NonNull ImageView view1, @NonNull ImageView view2) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.btnClose = btnClose;
        this.btnMonthly = btnMonthly;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnRestorePurchase = btnRestorePurchase;
        this.btnSubscribe = btnSubscribe;
        this.btnWeekly = btnWeekly;
        this.btnYearly = btnYearly;
        this.imgYearlySale = imgYearlySale;
        this.tv3DayFreeTrial = tv3DayFreeTrial;
        this.tvMonthlyPrice = tvMonthlyPrice;
        this.tvMonthlyPriceFake = tvMonthlyPriceFake;
        this.tvSub = tvSub;
        this.tvSubContent = tvSubContent;
        this.tvWeeklyPrice = tvWeeklyPrice;
        this.tvYearlyPrice = tvYearlyPrice;
        this.tvYearlyPriceFake = tvYearlyPriceFake;
        this.view1 = view1;
        this.view2 = view2;
        this.tvMonthlyPricePerWeek = ViewBindings.findChildViewById(rootView, R.id.tvMonthlyPricePerWeek);
        this.tvPriceSummary = ViewBindings.findChildViewById(rootView, R.id.tvPriceSummary);
        this.tvYearlyPricePerWeek = ViewBindings.findChildViewById(rootView, R.id.tvYearlyPricePerWeek);
        this.viewFreeTrial = ViewBindings.findChildViewById(rootView, R.id.viewFreeTrial);
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
