/*
 * Builds the settings screen. onCreate inflates activity_setting_app and looks up sixteen child
 * views in a fixed order; only when every one is found does it wrap them with the root in an
 * AppSettingsBinding, set the content and style the window. It then shows or hides the
 * privacy-options row from the consent status, fills the version label, gives each button and both
 * purchase text views its own listener object, and shows a flag for the stored language. A missing
 * view makes onCreate throw instead of showing a partly built screen.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.applovin.impl.ju;
import com.obdezo.ui.BaseActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language.RestartLanguageDialog;
import com.google.android.ump.ConsentInformation;
import com.alvetor.utils.localepick.LocaleLangUtil;

import app.autoclick.panel.ClickDispatcher;
import app.consent.ConsentManager;
import app.game.ui.MultiClickListener;
import app.autoopen.ClickHandler;
import app.ui.dialog.ClickListener;
import app.ui.dialog.DialogClickListener;
import databinding.AppSettingsBinding;
import stats.AppStatsUtil;

import org.jetbrains.annotations.Nullable;

public class AppSettingsActivity extends BaseActivity {
    /**
     * Null until onCreate gets past every view lookup; all later access to this screen's views
     * goes through it, so nothing may read it before onCreate finishes.
     */
    public AppSettingsBinding binding;
    public RestartLanguageDialog languageHelper;
    public static final int DEFAULT_VALUE = 0;

    /**
     * These hooks are left empty because all view setup, listeners and window styling for this
     * screen happen in onCreate.
     */
    @Override
    public final void initViews() {

    }

    @Override
    public final void initListeners() {

    }

    @Override
    public final void setupWindow() {

    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The context is wrapped before it becomes the base context, so resources and inflation
        // done later by this activity go through the wrapped context.
        super.attachBaseContext(AppStatsUtil.wrapContext(newBase));
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        // Inflated with no parent and not attached; the root is attached only by setContentView
        // below, after all the checks pass.
        View view = getLayoutInflater().inflate(R.layout.activity_setting_app, null, false);
        // Each required child view is looked up in turn; the id of the first missing one is reported
        int missingId = R.id.btnBack;
        ImageView btnBack = (ImageView) ViewBindings.findChildViewById(view, R.id.btnBack);
        if (btnBack != null) {
            missingId = R.id.btnCheckAppUpdate;
            LinearLayout btnCheckAppUpdate = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnCheckAppUpdate);
            if (btnCheckAppUpdate != null) {
                missingId = R.id.btnChooseLanguage;
                LinearLayout btnChooseLanguage = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnChooseLanguage);
                if (btnChooseLanguage != null) {
                    missingId = R.id.btnFeedback;
                    LinearLayout btnFeedback = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnFeedback);
                    if (btnFeedback != null) {
                        missingId = R.id.btnGDPR;
                        LinearLayout btnGDPR = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnGDPR);
                        if (btnGDPR != null) {
                            missingId = R.id.btnHowToUse;
                            LinearLayout btnHowToUse = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnHowToUse);
                            if (btnHowToUse != null) {
                                missingId = R.id.btnPrivacyPolicy;
                                LinearLayout btnPrivacyPolicy = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnPrivacyPolicy);
                                if (btnPrivacyPolicy != null) {
                                    missingId = R.id.btnRateUs;
                                    LinearLayout btnRateUs = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnRateUs);
                                    if (btnRateUs != null) {
                                        missingId = R.id.btnRestore;
                                        LinearLayout btnRestore = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnRestore);
                                        if (btnRestore != null) {
                                            missingId = R.id.btnShareApp;
                                            LinearLayout btnShareApp = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnShareApp);
                                            if (btnShareApp != null) {
                                                missingId = R.id.btnTroubleshooting;
                                                LinearLayout btnTroubleshooting = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnTroubleshooting);
                                                if (btnTroubleshooting != null) {
                                                    missingId = R.id.imFlag;
                                                    ImageView imFlag = (ImageView) ViewBindings.findChildViewById(view, R.id.imFlag);
                                                    if (imFlag != null) {
                                                        missingId = R.id.linearTopBarSetting;
                                                        LinearLayout linearTopBarSetting = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearTopBarSetting);
                                                        if (linearTopBarSetting != null) {
                                                            // The root is the inflated view itself rather than a
                                                            // looked-up child, so the layout's top element must
                                                            // be a LinearLayout or this cast throws
                                                            // ClassCastException.
                                                            LinearLayout rootLayout = (LinearLayout) view;
                                                            missingId = R.id.tvManagerSub;
                                                            TextView tvManagerSub = (TextView) ViewBindings.findChildViewById(view, R.id.tvManagerSub);
                                                            if (tvManagerSub != null) {
                                                                missingId = R.id.tvRestorePurchase;
                                                                TextView tvRestorePurchase = (TextView) ViewBindings.findChildViewById(view, R.id.tvRestorePurchase);
                                                                if (tvRestorePurchase != null) {
                                                                    missingId = R.id.tvVersion;
                                                                    TextView tvVersion = (TextView) ViewBindings.findChildViewById(view, R.id.tvVersion);
                                                                    if (tvVersion != null) {
                                                                        // Reached only when all sixteen lookups returned
                                                                        // non-null, so no view field of the binding is null.
                                                                        binding = new AppSettingsBinding(rootLayout, btnBack, btnCheckAppUpdate,
                                                                                btnChooseLanguage, btnFeedback, btnGDPR, btnHowToUse,
                                                                                btnPrivacyPolicy, btnRateUs, btnRestore, btnShareApp,
                                                                                btnTroubleshooting, imFlag, linearTopBarSetting,
                                                                                tvManagerSub, tvRestorePurchase, tvVersion);
                                                                        // Window styling runs after setContentView, and the
                                                                        // status-bar padding is applied to the root that was
                                                                        // just attached.
                                                                        setContentView(rootLayout);
                                                                        applyStatusBarPadding(binding.rootLayout);
                                                                        setupTransparentBars();
                                                                        setLightStatusBarIcons(true);

                                                                        // The privacy options entry is only shown when the consent SDK requires it
                                                                        if (ConsentManager.getInstance(this).consentInformation
                                                                                .getPrivacyOptionsRequirementStatus()
                                                                                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                                                                            binding.btnGDPR.setVisibility(View.VISIBLE);
                                                                        } else {
                                                                            binding.btnGDPR.setVisibility(View.GONE);
                                                                        }

                                                                        // The status above is read once, when the screen is
                                                                        // created, so a change while it is open shows only
                                                                        // after the activity is recreated. The listener is
                                                                        // set even when the row is GONE; a GONE view gets no
                                                                        // taps, so it only acts when the status was
                                                                        // REQUIRED.
                                                                        binding.btnGDPR.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c(this, 1));
                                                                        // The label comes from a string literal here, not
                                                                        // from the installed package's version data.
                                                                        binding.tvVersion.setText("Version 1.54.20241124");


                                                                        // Each listener from here on is built with this
                                                                        // activity and a small integer passed straight to
                                                                        // its constructor; what a tap does is decided inside
                                                                        // that listener class, not in this activity.
                                                                        binding.btnBack.setOnClickListener(new MultiActionClickListener(this, 0));
                                                                        binding.btnCheckAppUpdate.setOnClickListener(new StoragePermissionClickListener(this, 0));

                                                                        binding.btnChooseLanguage.setOnClickListener(new ju(
                                                                                this,
                                                                                1
                                                                        )
                                                                        );
                                                                        binding.btnFeedback.setOnClickListener(new MultiClickListener(this, 1));

                                                                        binding.btnRestore.setOnClickListener(new SettingsClickListener(this, 0));
                                                                        binding.btnShareApp.setOnClickListener(new ShareClickListener(this, 0));
                                                                        binding.btnHowToUse.setOnClickListener(new NavigationClickListener2(this, 0));
                                                                        binding.btnTroubleshooting.setOnClickListener(new ClickHandler(this, 1));
                                                                        binding.btnRateUs.setOnClickListener(new ContextClickListener(this, 0));


                                                                        binding.btnPrivacyPolicy.setOnClickListener(new ClickDispatcher(this, 1));
                                                                        binding.tvManagerSub.setOnClickListener(new ClickListener(this, 2));
                                                                        binding.tvRestorePurchase.setOnClickListener(new DialogClickListener(this, 1));


                                                                        // The flag is looked up from the stored language
                                                                        // code. Any exception from the lookup or from
                                                                        // setImageResource is printed and swallowed, so the
                                                                        // screen still opens and the flag keeps the image
                                                                        // set by the layout.
                                                                        try {
                                                                            String currentLang = LocaleLangUtil.getSelectedLanguage(this);
                                                                            int drawable = LocaleLangUtil.getDrawableByLocaleCode(currentLang);
                                                                            binding.imFlag.setImageResource(drawable);
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                        // Returning here is what skips the throw below; the
                                                                        // only way past this point is to fall out of a
                                                                        // failed lookup.
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId is updated before each lookup, so it holds the id that failed. For example, if
        // btnBack and btnCheckAppUpdate are found but btnChooseLanguage is not, missingId is
        // R.id.btnChooseLanguage, and getResourceName turns it into its full name, such as
        // package:id/btnChooseLanguage.
        String resourceName = view.getResources().getResourceName(missingId);
        // Thrown as a NullPointerException, so onCreate does not complete and the activity never
        // shows with missing views.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        // The flag is set before super.onResume(), so the inherited onResume already sees it as
        // true, on every resume and not only the first.
        adsEnabledOnResume = true;
        super.onResume();
    }

}
