package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.screens;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.clicking.ClickEngineTest;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewUsageReportActivity;

import app.overlay.ControlPanelItem;

import java.util.List;

import store.LuckyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The usage report shows the counters that the clicker keeps and a rank from their sum. */
@RunWith(RobolectricTestRunner.class)
public class UsageReportTest {

    private static int rankImage(NewUsageReportActivity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.ivScoreRank)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void reportShowsCountersAndRank() {
        NewUsageReportActivity fresh = Robolectric.buildActivity(NewUsageReportActivity.class).setup().get();
        assertEquals(R.drawable.usage_report_semibold, rankImage(fresh));

        LuckyStore.getInstance().setLong("saveRunTime", 4242L);
        LuckyStore.getInstance().setLong("saveMaximumSpeed", 600L);
        NewUsageReportActivity used = Robolectric.buildActivity(NewUsageReportActivity.class).setup().get();
        idle();
        assertTrue(visibleTexts(used.getWindow().getDecorView()).toString(),
                visibleTexts(used.getWindow().getDecorView()).contains("4242"));
        assertEquals(R.drawable.usage_report_artist, rankImage(used));
    }

    @Test
    public void startsAndActionsOfTheClickerAreCounted() {
        ClickEngineTest.Rig rig = new ClickEngineTest.Rig(0, 3);
        PreferenceManager.getDefaultSharedPreferences(rig.app).edit()
                .putBoolean("new_shared_prefs_show_delay_start_dialog", false).apply();
        rig.click(ControlPanelItem.ADD);
        rig.click(ControlPanelItem.ADD);
        rig.click(ControlPanelItem.START);
        rig.run(5_000);
        assertEquals(6, rig.gestures().size());

        NewUsageReportActivity report = Robolectric.buildActivity(NewUsageReportActivity.class).setup().get();
        idle();
        List<String> texts = visibleTexts(report.getWindow().getDecorView());
        String started = rig.app.getString(R.string.start_the_clicker);
        String executed = rig.app.getString(R.string.execute_action);
        assertEquals(texts.toString(), "1", texts.get(texts.indexOf(started) + 1));
        assertEquals(texts.toString(), "6", texts.get(texts.indexOf(executed) + 1));
    }
}
