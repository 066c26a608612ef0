package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.monetisation;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belreza.core2.base.utils.VipAdUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumSaleActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying premium and restoring purchases as a free user. The billing stand-in has no Play Store
 * behind it, so every flow ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static boolean loggedEvent(FragmentActivity activity, String name) {
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.getInstance(activity).getLoggedEvents()) {
            if (name.equals(event.name)) {
                return true;
            }
        }
        return false;
    }

    /** The first activity started for the given screen, skipping others (e.g. a permission request). */
    static Intent startedFor(android.app.Activity from, Class<?> screen) {
        for (Intent next = nextStarted(from); next != null; next = nextStarted(from)) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void freeUserBuysPremiumFromTheHomeScreenAndBillingAnswersUnpaid() throws Exception {
        installRxClock();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(1_000);
        View premiumButton = main.findViewById(R.id.btnSub);
        assertTrue(premiumButton.isShown());
        premiumButton.performClick();
        Intent toPremium = startedFor(main, NewPremiumActivity.class);

        NewPremiumActivity premium = launch(toPremium);
        advance(1_000);
        List<String> texts = visibleTexts(premium.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Weekly", "Monthly", "Yearly", "Subscribe now")));
        premium.findViewById(R.id.btnWeekly).performClick();
        premium.findViewById(R.id.btnSubscribe).performClick();
        advance(2_000);

        // billing can't be set up: the user is told, and stays a free user on the premium screen
        List<Fragment> dialogs = premium.getSupportFragmentManager().getFragments();
        assertEquals(1, dialogs.size());
        assertTrue(visibleTexts(dialogs.get(0).getView()).contains("Initialization failed. Please restart the app."));
        assertTrue(loggedEvent(premium, "MeUserCenterInitializeFailedDialogShow"));
        assertFalse(premium.isFinishing());
        assertNull(startedFor(premium, MainActivity.class));
        assertFalse(VipAdUtil.isVipV2());
        assertFalse(VipAdUtil.isVipUser());

        // a second tap on Subscribe fails the same way, and the one notice stays up
        premium.findViewById(R.id.btnSubscribe).performClick();
        advance(2_000);
        assertEquals(1, premium.getSupportFragmentManager().getFragments().size());

        // a tap on "Got it" closes it
        View gotIt = findText(dialogs.get(0).getView(), "Got it");
        int[] at = new int[2];
        gotIt.getLocationInWindow(at);
        float x = at[0] + gotIt.getWidth() / 2f;
        float y = at[1] + gotIt.getHeight() / 2f;
        View window = gotIt.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        advance(1_000);
        assertTrue(premium.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void restoringFindsNoPurchaseAndTheSaleScreenSendsTheUserToPlaySubscriptions() throws Exception {
        installRxClock();
        NewPremiumActivity premium = Robolectric.buildActivity(NewPremiumActivity.class).setup().get();
        advance(1_000);
        premium.findViewById(R.id.btnRestorePurchase).performClick();
        advance(2_000);
        assertTrue(premium.getSupportFragmentManager().getFragments().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(premium));
        assertFalse(premium.isFinishing());
        assertFalse(VipAdUtil.isVipV2());

        Intent saleIntent = new Intent().putExtra("sub_sale", "SALE_40");
        NewPremiumSaleActivity sale = Robolectric.buildActivity(NewPremiumSaleActivity.class, saleIntent).setup().get();
        idle();
        sale.findViewById(R.id.btnRestorePurchase).performClick();
        Intent toPlay = nextStarted(sale);
        assertEquals(Intent.ACTION_VIEW, toPlay.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions", toPlay.getDataString());
    }
}
