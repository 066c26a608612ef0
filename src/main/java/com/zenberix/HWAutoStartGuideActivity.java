/*
 * Shows a guide for enabling Huawei self-start. initData sets the title, loads a Lottie animation
 * and builds a tip from two strings, colouring the second one red. initListeners registers
 * TipAnimationListener, which swaps the step number and tip text when the animation progress
 * crosses a threshold. The button click, bound through the view binding, logs events, opens the
 * auto-start settings through AutostartHelper and finishes. onOpenedClick records in SPHelper that
 * background auto-start is allowed.
 */
package com.zenberix;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.graphics.w_2;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.adsdk.core.ast.analytic.LogEventUtil;
import com.airbnb.lottie.LottieAnimationView;
import com.obdezo.ui.BaseActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.belreza.core2.base.utils.SPHelper;

import app.guide.DeviceUtils2;

public class HWAutoStartGuideActivity extends BaseActivity {

    @BindView(R.id.tv_tip1)
    TextView            mTvTip1;

    @BindView(R.id.lottie_view)
    LottieAnimationView lottie_view;


    @BindView(R.id.tv_tip1_index)
    TextView            tv_tip1_index;

    /**
     * Built in initData and reused by TipAnimationListener to restore the step 1 text on API 26
     * and above. It stays null until initData runs.
     */
    public SpannableString styledTip;


    @Override
    public final int getLayoutId() { return R.layout.activity_hw_auto_start_guide; }

    @Override
    public final void initViews() { }

    @Override
    public final void initListeners() {
        // lottie_view is dereferenced directly here, so it must already be bound when
        // initListeners runs.
        lottie_view.f.b.addUpdateListener(new TipAnimationListener());
    }

    @Override
    public final void setupWindow() { }



    @Override
    public final void initData() {
        initTitleBar();
        titleBar.setSubPageTitle(HWAutoStartGuideActivity.this.getString(R.string.Selfstarting_SelfstartingPermissionHuawei));

        // setAnimation with a file name loads auto_start_permission.json from the app's assets.
        lottie_view.setAnimation("auto_start_permission.json");

        String contentTip2 = HWAutoStartGuideActivity.this.getString(R.string.Selfstarting_HuaweiGuaidConten2);
        String contentTip3 = HWAutoStartGuideActivity.this.getString(R.string.Selfstarting_HuaweiGuaidConten3);

        String contentString = w_2.c(contentTip2, "\uff0c", contentTip3);


        styledTip = new SpannableString(contentString);

        // When contentTip3 is not found in the combined text (-1), the tip is shown without
        // colour. For example, with a 15-character text and a 5-character contentTip3 at index 10,
        // the red span covers 10 to 15.
        int startIndex = contentString.indexOf(contentTip3);
        if (startIndex != -1) {
            int endIndex = startIndex + contentTip3.length();
            // 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so text added at the end of the range would
            // also be red.
            styledTip.setSpan(new ForegroundColorSpan(ContextCompat.getColor(HWAutoStartGuideActivity.this, R.color.hw_auto_start_guide_red)), startIndex, endIndex, 33);
        }
        mTvTip1.setText(styledTip);
    }

    public void onUnopenedClick(View view) {
        LogEventUtil.logEventToAllAnalytics("Huawei_AtuoCheck_Unopened_Click");
    }

    public void onOpenedClick(View view) {
        LogEventUtil.logEventToAllAnalytics("Huawei_AtuoCheck_Opened_Click");
        // A stored true under "background_auto_start_is_allowed" persists beyond this activity,
        // and the screen closes right away.
        SPHelper.getInstance().setBoolean("background_auto_start_is_allowed", true);
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // "activity" is the ActivityManager service name, and the catch only prints any
            // failure, including a missing KILL_BACKGROUND_PROCESSES permission.
            ActivityManager am = (android.app.ActivityManager) this.getSystemService("activity");
            DeviceUtils2.isXiaomiDevice();

            am.killBackgroundProcesses("com.android.settings");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogEventUtil.logEventToAllAnalytics("Huawei_Guide_Show");
    }

    @OnClick
    public void onGotClick() {
        lottie_view.a();
        LogEventUtil.logEventToAllAnalytics("PermissionManagement_Huawei_Guide_Gotit_Click");
        LogEventUtil.logEventToAllAnalytics("Huawei_Guide_Gotit_Click");

        showingBackPressAd = true;
        try {
            // Uses request code 1112, the same as the OPPO screen. An exception is only printed,
            // and finish below still runs.
            AutostartHelper.openAutostartSettings(this,1112,false);
        } catch (Exception e){
            e.printStackTrace();
        }
        finish();
    }

    // Switches the tip text when the guide animation crosses its step threshold.
    public final class TipAnimationListener implements ValueAnimator.AnimatorUpdateListener {
        /**
         * Read once when the listener is created. API 26 and above uses the 0.4 threshold and
         * styledTip, while lower versions use 0.55 and fixed strings.
         */
        public final int sdkVersion = Build.VERSION.SDK_INT;

        /**
         * Starts at 0, so the first frame counts as coming from below the threshold.
         */
        public float lastFraction;

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            float curFraction = animation.getAnimatedFraction();

            if (this.sdkVersion >= 26) {
                double tempCurFraction = (double) curFraction;
                // Text changes only when the threshold is crossed. Going from 0.38 to 0.42 shows
                // step 2, going from 0.42 to 0.45 changes nothing, and a restart back to 0.05
                // shows step 1 with styledTip again.
                if (tempCurFraction > 0.4 && lastFraction <= 0.4) {
                    tv_tip1_index.setText("2");
                    mTvTip1.setText(R.string.Huawei_Permission_Guide_txt1);
                } else if (tempCurFraction < 0.4 && lastFraction >= 0.4) {
                    tv_tip1_index.setText("1");
                    mTvTip1.setText(styledTip);
                }
            } else {
                double tempCurFraction = (double) curFraction;
                // Below API 26 the same crossing logic applies at 0.55, and step 1 gets
                // Selfstarting_huaweiGuaidContent5 instead of styledTip.
                if (tempCurFraction > 0.55 && lastFraction <= 0.55) {
                    tv_tip1_index.setText("2");
                    mTvTip1.setText(R.string.Selfstarting_huaweiGuaidContent6);
                } else if (tempCurFraction < 0.55 && lastFraction >= 0.55) {
                    tv_tip1_index.setText("1");
                    mTvTip1.setText(R.string.Selfstarting_huaweiGuaidContent5);
                }
            }
            // Stored after every frame, so each update compares against the one before it.
            lastFraction = curFraction;
        }
    }

}
