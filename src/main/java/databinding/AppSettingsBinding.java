package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * View binding for layout activity_setting_app.
 */
public final class AppSettingsBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final LinearLayout btnCheckAppUpdate;

    @NonNull
    public final LinearLayout btnChooseLanguage;

    @NonNull
    public final LinearLayout btnFeedback;

    @NonNull
    public final LinearLayout btnGDPR;

    @NonNull
    public final LinearLayout btnHowToUse;

    @NonNull
    public final LinearLayout btnPrivacyPolicy;

    @NonNull
    public final LinearLayout btnRateUs;

    @NonNull
    public final LinearLayout btnRestore;

    @NonNull
    public final LinearLayout btnShareApp;

    @NonNull
    public final LinearLayout btnTroubleshooting;

    @NonNull
    public final ImageView imFlag;

    @NonNull
    public final LinearLayout linearTopBarSetting;

    @NonNull
    public final TextView tvManagerSub;

    @NonNull
    public final TextView tvRestorePurchase;

    @NonNull
    public final TextView tvVersion;

    public AppSettingsBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView btnBack, @NonNull LinearLayout btnCheckAppUpdate, @NonNull LinearLayout btnChooseLanguage, @NonNull LinearLayout btnFeedback, @NonNull LinearLayout btnGDPR, @NonNull LinearLayout btnHowToUse, @NonNull LinearLayout btnPrivacyPolicy, @NonNull LinearLayout btnRateUs, @NonNull LinearLayout btnRestore, @NonNull LinearLayout btnShareApp, @NonNull LinearLayout btnTroubleshooting, @NonNull ImageView imFlag, @NonNull LinearLayout linearTopBarSetting, @NonNull TextView tvManagerSub, @NonNull TextView tvRestorePurchase, @NonNull TextView tvVersion) {
        this.rootLayout = rootLayout;
        this.btnBack = btnBack;
        this.btnCheckAppUpdate = btnCheckAppUpdate;
        this.btnChooseLanguage = btnChooseLanguage;
        this.btnFeedback = btnFeedback;
        this.btnGDPR = btnGDPR;
        this.btnHowToUse = btnHowToUse;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnRateUs = btnRateUs;
        this.btnRestore = btnRestore;
        this.btnShareApp = btnShareApp;
        this.btnTroubleshooting = btnTroubleshooting;
        this.imFlag = imFlag;
        this.linearTopBarSetting = linearTopBarSetting;
        this.tvManagerSub = tvManagerSub;
        this.tvRestorePurchase = tvRestorePurchase;
        this.tvVersion = tvVersion;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
