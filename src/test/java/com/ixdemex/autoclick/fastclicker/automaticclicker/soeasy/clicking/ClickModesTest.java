package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.clicking;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belreza.core2.base.utils.SPHelper;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import app.overlay.ControlPanelItem;
import app.overlay.ControlPanelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Mode tab's switches store the modes that shape the floating control bar. */
@RunWith(RobolectricTestRunner.class)
public class ClickModesTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static SwitchCompat modeSwitch(MainActivity main, int row) {
        RecyclerView list = main.modeFragment.getView().findViewById(R.id.rvMode);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(row).findViewById(R.id.swMode);
    }

    @Test
    public void modeSwitchesHideThePanelAndMinimiseTheBar() {
        // a fresh install (the flags' store outlasts a test in this JVM)
        SPHelper.getInstance().setBoolean("minimise_1_first_launch", true);
        installRxClock();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(2_000);
        // minimise 1 is on after the first launch
        assertTrue(modeSwitch(main, 2).isChecked());
        modeSwitch(main, 1).performClick();
        modeSwitch(main, 3).performClick();
        // a rebind of the list, whose items still hold the old flags, keeps the user's choice
        ((RecyclerView) main.modeFragment.getView().findViewById(R.id.rvMode)).getAdapter().notifyDataSetChanged();
        modeSwitch(main, 1);
        assertTrue(SPHelper.getInstance().getBoolean("mode_hide_running_panel", false));
        assertTrue(SPHelper.getInstance().getBoolean("minimise_2", false));

        ClickEngineTest.Rig rig = new ClickEngineTest.Rig(2, 1, true);
        ControlPanelView bar = rig.overlay.panelController.collapsedPanel;
        assertNotNull(bar.findViewWithTag(ControlPanelItem.ADD));
        for (ControlPanelItem gone : new ControlPanelItem[]{ControlPanelItem.HOME, ControlPanelItem.BACK,
                ControlPanelItem.NOTIFY, ControlPanelItem.CURVE, ControlPanelItem.PINCH, ControlPanelItem.PINCH_OUT,
                ControlPanelItem.GAME}) {
            assertNull(gone.name(), bar.findViewWithTag(gone));
        }
        assertEquals(View.INVISIBLE, rig.panel().getVisibility());
    }

    @Test
    public void gameModeIsRefusedToAFreeUser() {
        installRxClock();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(2_000);
        shadowOf(main.getApplication()).clearNextStartedActivities();
        SwitchCompat game = modeSwitch(main, 0);
        game.performClick();
        idle();
        assertFalse(game.isChecked());
        assertFalse(SPHelper.getInstance().getBoolean("mode_game_mode", false));
        Intent premium = nextStarted(main);
        assertNotNull(premium);
        assertEquals("NewPremiumActivity", premium.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }
}
