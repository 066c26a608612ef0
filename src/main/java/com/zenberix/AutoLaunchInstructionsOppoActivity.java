/*
 * Shows a guide screen that explains the OPPO self-start permission and, when its button is
 * tapped, opens the system app-details settings page for this package. initData sets the title,
 * onCreate logs a show event, and the generated view binding routes the button click to
 * onGotClick. That method launches settings, schedules ShowGuideActivityTask and finishes this
 * screen. onRestart dismisses the guide held by GuideManager, and onActivityResult tries to kill
 * the background settings process.
 */
package com.zenberix;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adsdk.core.ast.analytic.LogEventUtil;
import com.obdezo.ui.BaseActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.belreza.core2.base.BaseApp;

import app.guide.DeviceUtils2;
import app.guide.GuideManager;
import app.guide.ShowGuideActivityTask;

public class AutoLaunchInstructionsOppoActivity extends BaseActivity {

    /**
     * Assigned by AutoLaunchInstructionsOppoActivity_ViewBinding from R.id.tv_tip1 and set back to
     * null in its unbind.
     */
    @BindView(R.id.tv_tip1)
    TextView            mTvTip1;

    @Override
    public final int getLayoutId() { return R.layout.activity_oppo_auto_start_guide; }

    @Override
    public final void initViews() { }

    @Override
    public final void initListeners() { }

    @Override
    public final void setupWindow() { }

    @Override
    public final void initData() {
        // initTitleBar runs before titleBar is used, so the subtitle is set on a prepared bar.
        initTitleBar();
        titleBar.setSubPageTitle(AutoLaunchInstructionsOppoActivity.this.getString(R.string.Selfstarting_SelfstartingPermissionOPPO));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // "activity" is the ActivityManager service name. killBackgroundProcesses needs the
            // KILL_BACKGROUND_PROCESSES permission, and the catch only prints any exception.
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
        // Logged on every onCreate, so a recreated activity logs the show event again.
        LogEventUtil.logEventToAllAnalytics("Oppo_Guide_Show");
    }

    @OnClick
    public void onGotClick() {
        LogEventUtil.logEventToAllAnalytics("PermissionManagement_Oppo_Guide_Gotit_Click");
        LogEventUtil.logEventToAllAnalytics("Oppo_Guide_Gotit_Click");
        showingBackPressAd = true;
        Intent intent = new Intent();
        // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK, so the settings page starts in
        // its own task.
        intent.addFlags(268435456);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A "package" scheme URI holding this app's package name makes
        // APPLICATION_DETAILS_SETTINGS open this app's own details page.
        Uri uri = Uri.fromParts("package",getPackageName(), null);
        intent.setData(uri);

        startActivityForResult(intent,1112);
        // The guide task is posted with a delay of 88 through BaseApp before finish(), so it is
        // queued while this activity still exists.
        BaseApp.postDelayRunnable(new ShowGuideActivityTask(), 88L);
        finish();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Each return to this activity after it was stopped dismisses the guide held by
        // GuideManager.
        GuideManager.INSTANCE.dismissGuide(false);
    }
}
