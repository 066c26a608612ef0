/*
 * Pass-through screen that starts MainActivity at once and then closes itself, so it does not stay
 * on the back stack. It applies the saved locale on create and on resume, and wraps its base
 * context through AppStatsUtil.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util2.LocaleUtils;
import stats.AppStatsUtil;

public class DirectRouteActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.layout.activity_direct_route);
        LocaleUtils.applyLocale(this);
        // A missing extra defaults to false, which keeps the system's normal transition.
        boolean showAnim = getIntent().getBooleanExtra("showAnim", false);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // overridePendingTransition has to follow startActivity to affect that launch.
        if (showAnim) {
            overridePendingTransition(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.anim.amin_activity_enter_alpha_open, com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.anim.amin_activity_enter_alpha);
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocaleUtils.applyLocale(this);
    }
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppStatsUtil.wrapContext(newBase));
    }
}
