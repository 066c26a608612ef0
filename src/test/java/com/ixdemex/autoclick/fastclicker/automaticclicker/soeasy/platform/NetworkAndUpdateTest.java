package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.platform;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belreza.core2.base.utils.SPHelper;
import com.belsanix.data.VersionModel;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;

import java.util.Collections;

import app.update.UpdateChecker;
import app.update.UpdateDialog;
import com.obdezo.ui.receiver.NetworkChangeReceiver;
import dialog.NoInternetDialog;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The update check when Play has no update info, the no-internet dialog following the network state. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAndUpdateTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static MainActivity mainScreen() {
        installRxClock();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Play can't be asked here, so a newer server version is offered in the app's own update dialog. */
    @Test
    public void updateCheckFailureShowsTheOwnUpdateDialog() {
        MainActivity main = mainScreen();
        VersionModel newer = new VersionModel();
        newer.version = "2.0";
        newer.title = "New version";
        newer.comment = "Faster clicks";
        new UpdateChecker().checkUpdate(main, newer, Collections.<String>emptySet(), null);
        advance(2_000);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(UpdateDialog.class.getName()) != null);
        assertTrue(SPHelper.getInstance().getBoolean("show_update_tip", false));
    }

    /** Update on a store link opens it and keeps the linked package's name. */
    @Test
    public void updateOnAStoreLinkOpensItAndKeepsItsPackage() {
        MainActivity main = mainScreen();
        VersionModel newer = new VersionModel();
        newer.version = "2.0";
        newer.comment = "Faster clicks";
        newer.updateMethod = 4;
        newer.downloadUrl = "https://play.google.com/store/apps/details?id=com.other.clicker";
        new UpdateChecker().checkUpdate(main, newer, Collections.<String>emptySet(), null);
        advance(2_000);
        UpdateDialog dialog = (UpdateDialog) main.getSupportFragmentManager().findFragmentByTag(UpdateDialog.class.getName());
        dialog.getView().findViewById(R.id.tvUpdate).performClick();
        assertEquals(newer.downloadUrl, nextStarted(main).getDataString());
        assertEquals("com.other.clicker", SPHelper.getInstance().getString("B_pkg", null));
    }

    /** Losing the network shows the no-internet dialog once (two broadcasts in a row), getting it back closes it. */
    @Test
    public void networkLossShowsAndReconnectClosesTheDialog() {
        MainActivity main = mainScreen();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("NoInternetDialog") instanceof NoInternetDialog);
        assertTrue(main.noInternetDialog.isAdded());

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(main.noInternetDialog.isAdded());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("NoInternetDialog"));
    }

    /** A closed main screen no longer listens to the network. */
    @Test
    public void aClosedMainScreenStopsListeningToTheNetwork() {
        installRxClock();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        screen.destroy();
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver instanceof NetworkChangeReceiver);
        }
    }
}
