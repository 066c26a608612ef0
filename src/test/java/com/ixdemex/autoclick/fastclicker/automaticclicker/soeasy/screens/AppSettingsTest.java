package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.screens;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.AppSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The entries of the app settings screen, as they are wired. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void settingsEntriesOpenTheirTargets() {
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();

        settings.findViewById(R.id.btnShareApp).performClick();
        Intent chooser = nextStarted(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(settings.getPackageName()));

        settings.findViewById(R.id.btnHowToUse).performClick();
        assertTrue(nextStarted(settings).getDataString().contains("play.google.com/store/apps/details"));

        settings.findViewById(R.id.btnTroubleshooting).performClick();
        assertTrue(nextStarted(settings).getDataString().startsWith("https://privacy-policy.example"));

        settings.findViewById(R.id.tvManagerSub).performClick();
        assertTrue(nextStarted(settings).getDataString().contains("play.google.com/store/account/subscriptions"));

        settings.findViewById(R.id.btnRateUs).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.dismiss();

        settings.findViewById(R.id.btnCheckAppUpdate).performClick();
        idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice.findViewById(R.id.tv_content));
        assertTrue(visibleTexts(notice.getWindow().getDecorView()).contains("Version 1.54.20241124"));
    }
}
