package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.screens;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belreza.core2.base.utils.SPHelper;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.LuckyDrawActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumSaleActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.PermissionHelperActivity;

import app.dialogs.PrefsManager;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen shell, the how-to tutorial and the rate prompt, reached from its home menu. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    static MainActivity mainScreen() {
        installRxClock();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Clicks the list item (or plain view) that shows the text. */
    static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text, view);
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static String started(Activity from) {
        Intent next = nextStarted(from);
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Tabs switch pages, the menu opens its screens, the sale banner and lucky draw lead on, and accepting the agreement is stored. */
    @Test
    public void mainShellTabsMenuSaleLuckyDrawAndAgreement() {
        SPHelper.getInstance().setLong("estimateTimeSale60", System.currentTimeMillis() + 3_600_000L);
        MainActivity main = mainScreen();
        View root = main.getWindow().getDecorView();

        main.tabLayout.getTabAt(2).select();
        idle();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        main.tabLayout.getTabAt(0).select();
        idle();

        tap(root, "Permissions");
        assertEquals(PermissionHelperActivity.class.getName(), started(main));

        View sale = main.findViewById(R.id.layoutSale);
        assertEquals(View.VISIBLE, sale.getVisibility());
        assertEquals("60% OFF", ((TextView) main.findViewById(R.id.tvPercentSale)).getText().toString());
        sale.performClick();
        Intent toSale = nextStarted(main);
        assertEquals(NewPremiumSaleActivity.class.getName(), toSale.getComponent().getClassName());
        assertEquals("SALE_60", toSale.getStringExtra("sub_sale"));

        main.findViewById(R.id.btnLuckyDraw).performClick();
        idle();
        Intent toLucky = nextStarted(main);
        assertEquals(LuckyDrawActivity.class.getName(), toLucky.getComponent().getClassName());
        assertTrue(toLucky.getBooleanExtra("isGoFromMain", false));

        View agreement = main.findViewById(R.id.llAgreement);
        assertEquals(View.VISIBLE, agreement.getVisibility());
        main.findViewById(R.id.btnAgree).performClick();
        assertEquals(View.GONE, agreement.getVisibility());
        assertTrue(main.getSharedPreferences("AD-PREFERENCESNEW", 0).getBoolean("agreement_status_new", false));
    }

    /** The Tutorial entry shows the three how-to pages. */
    @Test
    public void tutorialShowsThreePages() {
        MainActivity main = mainScreen();
        tap(main.getWindow().getDecorView(), "Tutorial");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewPager pages = dialog.findViewById(R.id.teach_pager);
        assertEquals(3, pages.getAdapter().getCount());
        dialog.findViewById(R.id.buttonDefaultNegative).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Five stars lead to the store and stop the prompt; two stars lead to the feedback e-mail instead. */
    @Test
    public void ratePromptStoreOrFeedback() {
        MainActivity main = mainScreen();
        View root = main.getWindow().getDecorView();
        tap(root, "Rate us");
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.ivStar2).performClick();
        rate.findViewById(R.id.btnRate).performClick();
        idle();
        Intent feedback = nextStarted(main);
        assertNotNull(feedback);
        assertFalse(Intent.ACTION_VIEW.equals(feedback.getAction()));
        assertTrue(PrefsManager.getInstance2().preferences.getBoolean("is_show_rate_in_main", true));

        tap(root, "Rate us");
        rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.ivStar5).performClick();
        rate.findViewById(R.id.btnRate).performClick();
        Intent store = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id="));
        assertFalse(rate.isShowing());
        assertFalse(PrefsManager.getInstance2().preferences.getBoolean("is_show_rate_in_main", true));
    }
}
