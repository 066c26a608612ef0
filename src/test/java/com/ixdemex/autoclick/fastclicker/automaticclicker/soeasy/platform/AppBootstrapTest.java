package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belreza.core2.base.BaseApp;
import com.belreza.core2.base.utils.RemoteConfigUtils;
import com.belreza.core2.base.utils.SPHelper;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;

import app.dialogs.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up and key-value stores, remote config defaults. */
@RunWith(RobolectricTestRunner.class)
public class AppBootstrapTest {

    /** The real Application starts, finishes its first-start work, and the stores keep their values over a restart. */
    @Test
    public void applicationStartsAndItsStoresSurviveARestart() {
        AutoClickerApplication app = (AutoClickerApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApp.getInstance().getBaseApplication());
        assertFalse(SPHelper.getInstance().getBoolean("KEY_IS_APP_FIRST_START_NEW", true));

        PrefsManager.Companion.setInstance(null); // a static left by an earlier test's application
        SPHelper.getInstance().setInt("drawsNumber", 3);
        SPHelper.getInstance().setString("login_type", "guest");
        PrefsManager.getInstance2().setCollapseGameModeControlPanel(true);

        // the stores are built anew, as after a process restart
        SPHelper.instance = null;
        SPHelper.mMmkv = null;
        PrefsManager.Companion.setInstance(null);

        assertEquals(3, SPHelper.getInstance().getInt("drawsNumber", 0));
        assertEquals("guest", SPHelper.getInstance().getString("login_type", ""));
        assertTrue(PrefsManager.getInstance2().preferences
                .getBoolean("is_Collapse_Function_GAme_mode_Control_Panel", false));
    }

    /** Before any fetch the readers get the defaults set in code, and callers' defaults for unknown keys. */
    @Test
    public void remoteConfigServesTheCodeDefaults() {
        RemoteConfigUtils.initNew();
        assertTrue(RemoteConfigUtils.getBoolean("is_show_product_tour_unlimited_case", false));
        assertFalse(RemoteConfigUtils.getBoolean("is_show_home_icon_function_panel", true));
        assertEquals(0, RemoteConfigUtils.getInt("ab_vpn_ad", 7));
        assertEquals("dflt", RemoteConfigUtils.getString("no_such_key", "dflt"));
    }
}
