package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.screens;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewUsageReportActivity;

import store.LuckyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** U6: the usage report shows the stored counters and a rank from their sum. */
@RunWith(RobolectricTestRunner.class)
public class UsageReportTest {

    private static int rankImage(NewUsageReportActivity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.ivScoreRank)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void reportShowsCountersAndRank() {
        NewUsageReportActivity fresh = Robolectric.buildActivity(NewUsageReportActivity.class).setup().get();
        assertEquals(R.drawable.usage_report_pro_master, rankImage(fresh));

        LuckyStore.getInstance().setLong("saveRunTime", 4242L);
        LuckyStore.getInstance().setLong("saveMaximumSpeed", 600L);
        NewUsageReportActivity used = Robolectric.buildActivity(NewUsageReportActivity.class).setup().get();
        idle();
        assertTrue(visibleTexts(used.getWindow().getDecorView()).toString(),
                visibleTexts(used.getWindow().getDecorView()).contains("4242"));
        assertEquals(R.drawable.usage_report_artist, rankImage(used));
    }
}
