package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.platform;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.AppSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** P9: consent (UMP). */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /** The privacy-options row shows only when UMP requires it; its form, once closed without error, shows no message. */
    @Test
    public void privacyOptionsFollowTheConsentState() {
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        View gdpr = settings.findViewById(R.id.btnGDPR);
        assertEquals(View.GONE, gdpr.getVisibility());
        gdpr.performClick();
        idle();
        assertNull(ShadowToast.getLatestToast());
    }
}
