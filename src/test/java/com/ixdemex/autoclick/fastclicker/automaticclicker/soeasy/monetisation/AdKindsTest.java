package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.monetisation;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.ad.strategy.StrategyHolder;
import app.container.ServiceContainer;
import app.preload.AdPreloader;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.adsdk.core.ast.callback.AstAdUtil;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.SPHelper;
import com.belreza.core2.base.utils.VipAdUtil;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.LuckyDrawActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.SpinButtonClickAction;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.SplashActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language.ChooseLanguageActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;
import com.obdezo.ui.BaseActivity;
import executors.AdExecutors;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import store.LuckyStore;
import u7.e_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each kind of ad, loaded from the shipped configuration asset ad-config-us (the device's network country is
 * "us") through the AdMob stand-in and shown from the app's own call; an ad-free user sees none. No screen of the
 * app shows a rewarded interstitial: it is only preloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AdKindsTest {

    @Before
    public void setUp() throws Exception {
        // the app's own configuration load at start ran before any country was known: let it end
        until(() -> AdExecutors.scheduler.getActiveCount() == 0);
        freshAdCaches();
        BaseActivity.lastResumeTime = 0L; // the wheel ignores a reward within a second of the last one, an earlier test's
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("us");
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts a screen as the system does; it is destroyed after the test, so no later test finds it tracked. */
    private <T extends Activity> T start(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        until(() -> AdExecutors.scheduler.getActiveCount() == 0);
        freshAdCaches();
        RxJavaPlugins.reset();
    }

    /** Ads and their configuration are kept per process: each test starts (and leaves) them as a new process has them. */
    public static void freshAdCaches() {
        AdPreloader.getInstance().oneTimeStarted.set(false);
        AdPreloader.getInstance().loading.set(false);
        AdPreloader.getInstance().genericCacheReady.set(false);
        if (StrategyHolder.strategy != null) {
            StrategyHolder.strategy.destroy();
            StrategyHolder.strategy = null;
        }
        AdConfigManager.getInstance().adConfigBean = null;
        ServiceContainer ads = ServiceContainer.Holder.instance;
        ads.appOpenCache.entries.clear();
        ads.interstitialAdManager.cache.clear();
        ads.adCacheManager.cache.clear();
        ads.rewardedAdManager.cachedAds.clear();
        ads.downloadManager.cachedAds.clear();
    }

    public static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        return done.getAsBoolean();
    }

    /** The stand-in's full-screen ad on show: a dialog with the label "Ad" and a Close button. */
    public static Dialog shownFullScreenAd() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && visibleTexts(dialog.getWindow().getDecorView()).containsAll(List.of("Ad", "Close"))) {
                return dialog;
            }
        }
        return null;
    }

    static void close(Dialog ad) {
        ViewGroup root = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Button) {
                root.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** What the splash and the app's return to the foreground do: load the local ad configuration, then preload. */
    public static void preload(Activity activity) throws InterruptedException {
        AdConfigManager.getInstance().loadLocalTestConfiguration(() -> AstAdUtil.startPreLoad(activity));
        assertTrue(until(() -> AstAdUtil.hasAtLeastOneCacheRewardedLoadSuccess()));
    }

    @Test
    public void appOpenAdAtStartShowsOnTheSplashAndTheLanguageScreenFollowsItsClose() throws Exception {
        installRxClock();
        e_2.d().h(Map.of("ad_spash_open_type", 1L)); // the remote configuration asks for an app-open ad at start
        try {
            SplashActivity splash = start(SplashActivity.class);
            assertTrue(until(() -> AstAdUtil.hasAtLeastOneCacheAppOpenLoadSuccess() && AstAdUtil.hasAtLeastOneCacheMixBannerNativeLoadSuccess()));
            advance(1_000);
            Dialog ad = shownFullScreenAd();
            assertNotNull(ad);
            assertFalse(AstAdUtil.hasAtLeastOneCacheAppOpenLoadSuccess()); // the cached app-open ad was the one shown
            assertTrue(AstAdUtil.hasAtLeastOneCacheInterstitialLoadSuccess());
            assertTrue(ManufacturerUtils.getBooleanFromSpV1(splash, "loaded_splash_ad"));
            assertNull(nextStarted(splash));

            close(ad);
            advance(1_000);
            assertEquals(ChooseLanguageActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        } finally {
            e_2.d().h(Map.of("ad_spash_open_type", 2L));
        }
    }

    @Test
    public void afterTheSplashInterstitialTheLuckyDrawButtonShowsAnotherAndOpensTheWheelAfterIt() throws Exception {
        installRxClock();
        SplashActivity splash = start(SplashActivity.class);
        assertTrue(until(() -> AstAdUtil.hasAtLeastOneCacheInterstitialLoadSuccess() && AstAdUtil.hasAtLeastOneCacheMixBannerNativeLoadSuccess()));
        advance(1_000);
        close(shownFullScreenAd()); // the splash shows the cached interstitial
        advance(1_000);
        assertEquals(ChooseLanguageActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        MainActivity main = start(MainActivity.class);
        advance(5_000);
        main.findViewById(R.id.btnLuckyDraw).performClick();
        advance(1_000);
        Dialog ad = shownFullScreenAd();
        assertNotNull(ad);
        assertEquals(1, SPHelper.getInstance().getInt("chain_ads_threshold", 0)); // counted for the chained-ad rest

        close(ad);
        advance(1_000);
        assertNotNull(PremiumPurchaseTest.startedFor(main, LuckyDrawActivity.class));
        assertTrue(until(AstAdUtil::hasAtLeastOneCacheInterstitialLoadSuccess)); // refilled for the next button
    }

    @Test
    public void theLanguageScreenFillsItsNativeSlotFromTheMixCache() throws Exception {
        installRxClock();
        Activity host = start(Activity.class);
        preload(host);
        Activity language = start(ChooseLanguageActivity.class);
        advance(3_000);
        ViewGroup slot = language.findViewById(R.id.ly_ad2);
        assertTrue(visibleTexts(slot).contains("Ad"));
    }

    @Test
    public void watchingARewardedAdOnTheWheelGrantsThreeSpins() throws Exception {
        installRxClock();
        SPHelper.getInstance().setLong("rewardedTimeGet3LuckySpin", System.currentTimeMillis() + 3_600_000L);
        SPHelper.getInstance().setInt("drawsNumber", 0);
        SPHelper.getInstance().setBoolean("isShowFirstDrawDesc", true);
        LuckyDrawActivity wheel = start(LuckyDrawActivity.class);
        preload(wheel);
        wheel.findViewById(R.id.startButton).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWatchAnAds).performClick();
        advance(2_000);
        Dialog ad = shownFullScreenAd();
        assertNotNull(ad);
        assertEquals(0, LuckyStore.getDrawsNumber());

        close(ad);
        advance(1_000);
        assertEquals(3, LuckyStore.getDrawsNumber());
    }

    @Test
    public void theAdFreeHourWonOnTheWheelStartsAfterItsAdAndTheHomeCardCountsItDown() throws Exception {
        installRxClock();
        SPHelper.getInstance().setLong("rewardedTimeGet3LuckySpin", System.currentTimeMillis() + 3_600_000L);
        SPHelper.getInstance().setBoolean("isShowFirstDrawDesc", true);
        try {
            LuckyDrawActivity wheel = start(LuckyDrawActivity.class);
            preload(wheel);
            new SpinButtonClickAction.SpinCompleteAction(wheel, 5).invoke(); // the wheel stops at the ad-free hour
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
            advance(2_000);
            Dialog ad = shownFullScreenAd();
            assertNotNull(ad);
            assertFalse(VipAdUtil.isVip());

            close(ad);
            advance(1_000);
            assertTrue(LuckyStore.getInstance().getLong(0, "ads_1hour") > System.currentTimeMillis() + 3_500_000L);
            assertTrue(VipAdUtil.isVip());

            MainActivity main = start(MainActivity.class);
            advance(2_000);
            assertEquals(View.VISIBLE, main.clMem.getVisibility());
            assertTrue(main.tvTimer.getText().toString(), main.tvTimer.getText().toString().startsWith("00:59:"));
            main.ivClose.performClick();
            assertEquals(View.GONE, main.clMem.getVisibility());
        } finally {
            LuckyStore.getInstance().setLong("ads_1hour", 0L);
        }
    }

    @Test
    public void anAdFreeUserIsShownNoAdAtStartNorInTheNativeSlot() throws Exception {
        installRxClock();
        LuckyStore.getInstance().setLong("ads_1hour", System.currentTimeMillis() + 3_600_000L); // the wheel's ad-free hour
        try {
            SplashActivity splash = start(SplashActivity.class);
            until(() -> AdConfigManager.getInstance().getAdConfigBean() != null);
            advance(17_000);
            assertNull(shownFullScreenAd());
            assertFalse(AstAdUtil.hasAtLeastOneCacheAppOpenLoadSuccess() || AstAdUtil.hasAtLeastOneCacheInterstitialLoadSuccess());
            assertEquals(ChooseLanguageActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

            Activity language = start(ChooseLanguageActivity.class);
            advance(3_000);
            assertFalse(visibleTexts(language.findViewById(R.id.ly_ad2)).contains("Ad"));
        } finally {
            LuckyStore.getInstance().setLong("ads_1hour", 0L);
        }
    }
}
