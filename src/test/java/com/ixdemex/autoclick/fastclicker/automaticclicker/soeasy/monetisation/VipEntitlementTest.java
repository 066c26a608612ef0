package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.monetisation;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ConfigHolder;
import app.billing.EventLogger2;
import app.billing.QueryPurchasesListener;
import app.billing.e_2;
import app.billing.f_2;
import app.billing.k_2;
import app.billing.n_2;
import app.billing.p_2;
import app.billing.q_2;
import app.billing2.BillingManager;
import app.dialogs.PrefsManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b;
import com.belreza.core2.base.modell.UserHelper;
import com.belreza.core2.base.utils.OutlineUtil;
import com.belreza.core2.base.utils.SPHelper;
import com.belreza.core2.base.utils.VipAdUtil;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.LuckyDrawActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.accessibility.ClickAutomationService;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewSkinActivity;
import com.obdezo.ui.BaseActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The VIP side of buying premium and of VIP gating: the test puts a Play Store in place of the billing client (the project's own client has
 * no store service to bind here); buying or owning a subscription then goes through the app's own billing code and
 * makes the user VIP, which hides the premium button, drops the start interstitial and opens the VIP-only gates.
 */
@RunWith(RobolectricTestRunner.class)
public class VipEntitlementTest {

    /** The store as the app's billing client sees it: it connects, knows the plans, sells and then owns. */
    public static final class PlayStore extends e0.d_2 {
        public final List<Purchase> owned = new ArrayList<>();
        final Handler main = new Handler(Looper.getMainLooper());
        boolean connected;

        public static Purchase purchase(String sku) {
            try {
                return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\"}", "");
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }

        @Override public void d(e_2 listener) {
            connected = true;
            main.post(() -> listener.onBillingSetupFinished(b.a));
        }
        @Override public boolean f() { return connected; }
        @Override public boolean isReady() { return connected; }
        @Override public BillingResult e() { return b.q; } // no ProductDetails: the app takes its SkuDetails path
        @Override public void h(p_2 params, q_2 listener) {
            ArrayList<SkuDetails> details = new ArrayList<>();
            try {
                for (String sku : params.skus) {
                    details.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"price\":\"$1.99\"}"));
                }
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
            main.post(() -> listener.a(b.a, details));
        }
        @Override public BillingResult g(Activity activity, f_2 params) {
            Purchase bought = purchase(params.skuDetailsList.get(0).a());
            owned.add(bought);
            main.post(() -> BillingManager.instance.purchasesListener.onPurchasesUpdated(b.a, List.of(bought)));
            return b.a;
        }
        @Override public void queryPurchasesAsync(ConfigHolder params, QueryPurchasesListener listener) {
            List<Purchase> now = new ArrayList<>(owned);
            main.post(() -> listener.onQueryPurchasesResponse(b.a, now));
        }
        @Override public void b(n_2 params, k_2 listener) { throw new UnsupportedOperationException(); }
        @Override public EventLogger2 getLogger() { return payload -> { }; }
        @Override public Future executeAsync(Callable task, long timeoutMs, Runnable onTimeout, Handler handler) { return null; }
        @Override public Handler mainHandler() { return main; }
        @Override public BillingResult connectionResult() { return b.a; }
    }

    private final PlayStore store = new PlayStore();

    @Before
    public void setUp() {
        PrefsManager.Companion.setInstance(null); // a static left by an earlier test's application
        BillingManager.billingClient = store;
        installRxClock();
    }

    @After
    public void tearDown() {
        BillingManager.billingClient = null;
        BillingManager.listeners.clear();
        UserHelper.putNewUserToSP();
        OutlineUtil.setAllVipState(false);
        SPHelper.getInstance().setBoolean("mode_game_mode", false);
        BaseActivity.lastAdEventName = "BTN_HOME_START_SERVICE";
        PrefsManager.Companion.setInstance(null);
        RxJavaPlugins.reset();
    }

    private static SwitchCompat gameModeSwitch(MainActivity main) {
        RecyclerView list = main.modeFragment.getView().findViewById(R.id.rvMode);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0).findViewById(R.id.swMode);
    }

    @Test
    public void subscribingMakesTheUserVipWithNoPremiumButtonNoAdAndTheVipGatesOpen() throws Exception {
        NewPremiumActivity premium = Robolectric.buildActivity(NewPremiumActivity.class).setup().get();
        advance(1_000);
        assertFalse(VipAdUtil.isVipV2());
        premium.findViewById(R.id.btnWeekly).performClick();
        premium.findViewById(R.id.btnSubscribe).performClick();
        advance(1_000);

        assertEquals("weekly_sub_clicker", store.owned.get(0).b().get(0));
        assertTrue(VipAdUtil.isVipV2());
        assertEquals(premium.getString(R.string.toast_subscribe_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(premium.isFinishing());
        Intent toMain = PremiumPurchaseTest.startedFor(premium, MainActivity.class);

        // the home screen has no premium button, and the start button starts the clicker with no interstitial
        MainActivity main = launch(toMain);
        advance(2_000);
        assertEquals(View.GONE, main.findViewById(R.id.btnSub).getVisibility());
        Settings.Secure.putInt(main.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                main.getPackageName() + "/" + ClickAutomationService.class.getName());
        shadowOf(main.getApplication()).clearStartedServices();
        BaseActivity.lastAdEventName = "no ad asked for";
        main.findViewById(R.id.bgStartService).performClick();
        idle();
        Intent show = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(ServiceRunningView.class.getName(), show.getComponent().getClassName());
        assertEquals("no ad asked for", BaseActivity.lastAdEventName);

        // game mode switches on and stays on
        shadowOf(main.getApplication()).clearNextStartedActivities();
        SwitchCompat game = gameModeSwitch(main);
        game.performClick();
        idle();
        assertTrue(game.isChecked());
        assertTrue(SPHelper.getInstance().getBoolean("mode_game_mode", false));
        assertNull(nextStarted(main));

        // a VIP skin is chosen instead of leading to premium
        NewSkinActivity skins = Robolectric.buildActivity(NewSkinActivity.class).setup().get();
        RecyclerView grid = skins.findViewById(R.id.rvSkin);
        grid.measure(1080, 4000);
        grid.layout(0, 0, 1080, 4000);
        grid.getChildAt(5).performClick();
        idle();
        assertEquals(5, PrefsManager.getInstance2().preferences.getInt("selected_skin_id", -1));
        assertNull(nextStarted(skins));

        // out of spins, the wheel offers a VIP today's 5 spins with no ad
        SPHelper.getInstance().setLong("rewardedTimeGet3LuckySpin", System.currentTimeMillis() + 3_600_000L);
        SPHelper.getInstance().setInt("drawsNumber", 0);
        SPHelper.getInstance().setBoolean("isShowFirstDrawDesc", true);
        LuckyDrawActivity wheel = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        idle();
        wheel.findViewById(R.id.startButton).performClick();
        idle();
        List<String> moreSpins = visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(moreSpins.toString(), moreSpins.contains("VIP active: you get 5 free spins every day instead, no ad needed."));
        assertTrue(moreSpins.contains("Get 5 spins"));
    }

    @Test
    public void anOwnedSubscriptionIsRestoredWhenThePremiumScreenOpensAndAnUnknownOneIsNot() throws Exception {
        store.owned.add(PlayStore.purchase("monthly_sub_clicker"));
        Robolectric.buildActivity(NewPremiumActivity.class).setup();
        advance(1_000);
        assertTrue(VipAdUtil.isVipV2());
        assertTrue(VipAdUtil.isVip());

        // a purchase of a product the app doesn't sell gives no VIP
        store.owned.set(0, PlayStore.purchase("some_other_app_sub"));
        Robolectric.buildActivity(NewPremiumActivity.class).setup();
        advance(1_000);
        assertFalse(VipAdUtil.isVipV2());
        assertFalse(VipAdUtil.isVip());
    }
}
