package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.platform;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.monetisation.AdKindsTest.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import app.preload.AdPreloader;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.SplashActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.producttour.ProductTourActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.AppSettingsActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Consent (UMP), asked of users whose network country is in the EEA. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Starts a screen on a device whose network country is the given one (the host keeps it per context). */
    private static <T extends Activity> T open(Class<T> screen, String country) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(country);
        return controller.setup().get();
    }

    /** The consent form on screen, or null. */
    private static Dialog consentForm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                && visibleTexts(dialog.getWindow().getDecorView()).contains("Consent") ? dialog : null;
    }

    /**
     * In the EEA the splash asks for consent before it requests ads, the tour does not ask again and the settings'
     * GDPR row shows the form again; elsewhere no form shows and the row is hidden.
     */
    @Test
    public void consentIsAskedInTheEeaOnlyAndItsPrivacyOptionsAreInTheSettings() throws Exception {
        installRxClock();
        open(SplashActivity.class, "de");
        idle();
        assertFalse(AdPreloader.getInstance().oneTimeStarted.get());
        findText(consentForm().getWindow().getDecorView(), "Consent").performClick();
        idle();
        assertNull(consentForm());
        assertTrue(until(() -> AdPreloader.getInstance().oneTimeStarted.get())); // ads are requested once consent is given

        open(ProductTourActivity.class, "de");
        idle();
        assertNull(consentForm());
        AppSettingsActivity settings = open(AppSettingsActivity.class, "de");
        View gdpr = settings.findViewById(R.id.btnGDPR);
        assertEquals(View.VISIBLE, gdpr.getVisibility());
        gdpr.performClick();
        idle();
        findText(consentForm().getWindow().getDecorView(), "Consent").performClick();
        idle();
        assertNull(consentForm());
        assertNull(ShadowToast.getLatestToast());

        open(SplashActivity.class, "br");
        open(ProductTourActivity.class, "br");
        idle();
        assertNull(consentForm());
        settings = open(AppSettingsActivity.class, "br");
        assertEquals(View.GONE, settings.findViewById(R.id.btnGDPR).getVisibility());
    }
}
