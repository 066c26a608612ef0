package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.monetisation;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.belreza.core2.base.utils.SPHelper;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.LuckyDrawActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import store.LuckyStore;

/** The lucky wheel, as a free user opens it from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LuckyWheelTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static List<String> latestDialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? visibleTexts(dialog.getWindow().getDecorView()) : List.of();
    }

    private static String spinText(LuckyDrawActivity wheel) {
        return ((android.widget.TextView) wheel.findViewById(R.id.startButton)).getText().toString();
    }

    @Test
    public void dailyFreeSpinsTurnTheWheelToAnAward() throws Exception {
        installRxClock();
        // a first visit: no free spins granted yet
        SPHelper.getInstance().setLong("rewardedTimeGet3LuckySpin", 0L);
        SPHelper.getInstance().setInt("drawsNumber", 0);
        LuckyDrawActivity wheel = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        advance(1_000);
        assertEquals("Spin ( 3 )", spinText(wheel).trim());

        wheel.findViewById(R.id.startButton).performClick();
        assertEquals(2, LuckyStore.getDrawsNumber());
        assertFalse(wheel.findViewById(R.id.startButton).isEnabled());
        advance(12_000); // the longest spin takes 11 s
        assertTrue(wheel.findViewById(R.id.startButton).isEnabled());
        List<String> award = latestDialogTexts();
        List<String> titles = Arrays.asList("Congratulations!", "Oh no!", "Lucky leaves");
        assertTrue(award.toString(), award.stream().anyMatch(titles::contains));

        // the same day, a second visit grants no more free spins
        LuckyDrawActivity again = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        idle();
        assertEquals(LuckyStore.getDrawsNumber() + "", spinText(again).replaceAll("\\D", ""));
        assertTrue(LuckyStore.getDrawsNumber() <= 3);
    }

    /** Back after two days away: the free spins come once, and the next grant is a day ahead. */
    @Test
    public void aReturnAfterTwoDaysGrantsTheFreeSpinsOnce() {
        SPHelper.getInstance().setLong("rewardedTimeGet3LuckySpin", System.currentTimeMillis() - 60 * 3_600_000L);
        SPHelper.getInstance().setInt("drawsNumber", 0);
        Robolectric.buildActivity(LuckyDrawActivity.class).setup();
        idle();
        assertEquals(3, LuckyStore.getDrawsNumber());
        Robolectric.buildActivity(LuckyDrawActivity.class).setup();
        idle();
        assertEquals(3, LuckyStore.getDrawsNumber());
    }

    @Test
    public void withNoSpinsLeftAFreeUserIsOfferedAnAdAndNoneIsAvailable() throws Exception {
        installRxClock();
        // today's free spins already taken and spent
        SPHelper.getInstance().setLong("rewardedTimeGet3LuckySpin", System.currentTimeMillis() + 3_600_000L);
        SPHelper.getInstance().setInt("drawsNumber", 0);
        SPHelper.getInstance().setBoolean("isShowFirstDrawDesc", true);
        LuckyDrawActivity wheel = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        idle();
        assertEquals("Spin ( 0 )", spinText(wheel).trim());

        wheel.findViewById(R.id.startButton).performClick();
        idle();
        Dialog moreSpins = ShadowDialog.getLatestDialog();
        assertTrue(moreSpins.isShowing());
        assertEquals(View.GONE, moreSpins.findViewById(R.id.tvVipActive).getVisibility());
        assertEquals("Watch an ad to get 3 spins", latestDialogTexts().get(0));
        assertEquals("Watch an ad", ((android.widget.Button) moreSpins.findViewById(R.id.btnWatchAnAds)).getText().toString());

        moreSpins.findViewById(R.id.btnWatchAnAds).performClick();
        advance(1_000);
        assertFalse(moreSpins.isShowing());
        assertEquals("No ads are available right now.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, LuckyStore.getDrawsNumber());
    }
}
