package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.monetisation;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belreza.core2.base.utils.SPHelper;
import com.belreza.core2.base.utils.VipAdUtil;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.LuckyDrawActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.SpinButtonClickAction;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.SaleWinActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumSaleActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import store.LuckyStore;

/** The 40% / 60% sales the lucky wheel unlocks, their screens and their purchase. */
@RunWith(RobolectricTestRunner.class)
public class SaleOfferTest {
    private static final long SIX_HOURS = 6 * 3_600_000L;

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** The wheel with today's free spins already granted; the spin's random stop is the given sector. */
    private static LuckyDrawActivity wheelStoppingAt(int sector) {
        SPHelper.getInstance().setLong("rewardedTimeGet3LuckySpin", System.currentTimeMillis() + 3_600_000L);
        SPHelper.getInstance().setBoolean("isShowFirstDrawDesc", true);
        LuckyDrawActivity wheel = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        idle();
        new SpinButtonClickAction.SpinCompleteAction(wheel, sector).invoke();
        idle();
        return wheel;
    }

    private static void confirmAward() {
        Dialog award = ShadowDialog.getLatestDialog();
        award.findViewById(R.id.tvYes).performClick();
        idle();
    }

    @Test
    public void vipAwardOpensThe40PercentSaleWithASixHourCountdownThatBillingLeavesUnpaid() throws Exception {
        installRxClock();
        LuckyDrawActivity wheel = wheelStoppingAt(2);
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Activate now"));
        long before = System.currentTimeMillis();
        confirmAward();

        long deadline = SPHelper.getInstance().getLong("estimateTimeSale40", -1L);
        assertTrue(deadline >= before + SIX_HOURS && deadline <= System.currentTimeMillis() + SIX_HOURS);
        Intent toWin = nextStarted(wheel);
        assertEquals(SaleWinActivity.class.getName(), toWin.getComponent().getClassName());

        Activity win = launch(toWin);
        assertEquals("You won a 40% discount on Premium!",
                ((TextView) win.findViewById(R.id.tvSaleDesc)).getText().toString());
        win.findViewById(R.id.btnGetPrize).performClick();
        Intent toSale = nextStarted(win);
        assertEquals(NewPremiumSaleActivity.class.getName(), toSale.getComponent().getClassName());
        assertEquals("SALE_40", toSale.getStringExtra("sub_sale"));
        assertTrue(win.isFinishing());

        NewPremiumSaleActivity sale = launch(toSale);
        advance(1_000);
        assertEquals("5", ((TextView) sale.findViewById(R.id.tvHour)).getText().toString());
        assertEquals("59", ((TextView) sale.findViewById(R.id.tvMinute)).getText().toString());

        sale.findViewById(R.id.btnSubscribe).performClick();
        advance(1_000);
        assertEquals(1, sale.getSupportFragmentManager().getFragments().size());
        assertTrue(visibleTexts(sale.getSupportFragmentManager().getFragments().get(0).getView())
                .contains("Initialization failed. Please restart the app."));
        assertFalse(VipAdUtil.isVipV2());
        assertNull(PremiumPurchaseTest.startedFor(sale, MainActivity.class));
    }

    @Test
    public void twoHundredLuckyLeavesUnlockThe60PercentSaleShownOnTheHomeScreen() throws Exception {
        installRxClock();
        SPHelper.getInstance().setInt("luckyValue", 199);
        LuckyDrawActivity wheel = wheelStoppingAt(0); // one lucky leaf
        assertEquals(200, LuckyStore.getLuckyValue());
        confirmAward();

        assertEquals(0, LuckyStore.getLuckyValue());
        assertTrue(SPHelper.getInstance().getLong("estimateTimeSale60", -1L) > System.currentTimeMillis());
        Intent toWin = nextStarted(wheel);
        assertEquals("SALE_60", toWin.getStringExtra("sub_sale"));
        Activity win = launch(toWin);
        assertEquals("You won a 60% discount on Premium!",
                ((TextView) win.findViewById(R.id.tvSaleDesc)).getText().toString());

        // the home screen shows the sale banner, which opens the 60% sale
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(2_000);
        assertTrue(main.findViewById(R.id.layoutSale).isShown());
        assertEquals("60% OFF", ((TextView) main.findViewById(R.id.tvPercentSale)).getText().toString());
        main.findViewById(R.id.layoutSale).performClick();
        Intent toSale = PremiumPurchaseTest.startedFor(main, NewPremiumSaleActivity.class);
        assertEquals("SALE_60", toSale.getStringExtra("sub_sale"));
    }
}
