package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.clicking;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.personalized.CustomClickerActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview.BoardView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview.DraggableRecyclerView;

import io.reactivex.plugins.RxJavaPlugins;

import app.overlay.ControlPanelItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "Custom size" shapes the control bar; its Reset restores the defaults, live on a running overlay. */
@RunWith(RobolectricTestRunner.class)
public class CustomBarTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void savedBarOrderShapesTheOverlayAndResetRestoresItLive() throws Exception {
        installRxClock();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(2_000);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        prefs.edit().putString("new_shared_prefs_control_bar_order", "0,2,10,19")
                .putInt("new_shared_prefs_custom_ui_points_size", 70).apply();

        ClickEngineTest.Rig rig = new ClickEngineTest.Rig(2, 1);
        assertNull(rig.overlay.panelController.collapsedPanel.findViewWithTag(ControlPanelItem.REMOVE));
        assertNotNull(rig.overlay.panelController.collapsedPanel.findViewWithTag(ControlPanelItem.SETTING));
        assertEquals(70, AutoClickerApplication.pointSize);
        shadowOf(rig.app).setComponentNameAndServiceForBindService(
                new ComponentName(rig.app, ServiceRunningView.class), rig.overlay.onBind(null));

        shadowOf(main.getApplication()).clearNextStartedActivities();
        RecyclerView menu = main.findViewById(R.id.rvExtended);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 1080, 1920);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (visibleTexts(menu.getChildAt(i)).contains(main.getString(R.string.str_Custom_size))) {
                menu.getChildAt(i).performClick();
            }
        }
        Intent toCustom = nextStarted(main);
        assertEquals(CustomClickerActivity.class.getName(), toCustom.getComponent().getClassName());
        CustomClickerActivity custom = launch(toCustom);
        assertTrue(custom.serviceBound);
        // the bar's order lists keep room below each item, where its divider is drawn
        DraggableRecyclerView column = ((BoardView) custom.findViewById(R.id.board_view)).getRecyclerViewAt(0);
        assertTrue(column.getLayoutManager().getBottomDecorationHeight(column.getChildAt(0)) > 0);
        assertEquals(0, column.getLayoutManager().getRightDecorationWidth(column.getChildAt(0)));

        ClickEngineTest.Rig.withText(custom.getWindow().getDecorView(), custom.getString(R.string.str_custom_reset)).performClick();
        idle();
        assertFalse(prefs.contains("new_shared_prefs_control_bar_order"));
        assertFalse(prefs.contains("new_shared_prefs_custom_ui_points_size"));
        assertEquals(50, AutoClickerApplication.pointSize);
        // the running overlay got the reset through its messenger
        assertNotNull(rig.overlay.panelController.collapsedPanel.findViewWithTag(ControlPanelItem.REMOVE));
    }
}
