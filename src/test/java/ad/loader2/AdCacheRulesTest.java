package ad.loader2;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.monetisation.AdKindsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import ads.fullscreen.FullScreenAdPresenter;
import app.ad.listener.AdListenerWrapper;
import app.ad.strategy.StrategyHolder;
import app.config2.AdDataParser;
import app.container.ServiceContainer;
import com.adsdk.base.main.ad.data.AdRequestData;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.adsdk.core.ast.callback.AstAdUtil;
import com.google.gson.Gson;
import executors.AdExecutors;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad cache's rules: a cached ad expires after its expire_time; a failing waterfall instance hands on to the next. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheRulesTest {

    @Before
    public void setUp() throws Exception {
        until(() -> AdExecutors.scheduler.getActiveCount() == 0);
        freshAdCaches();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("us");
    }

    @After
    public void tearDown() throws Exception {
        until(() -> AdExecutors.scheduler.getActiveCount() == 0);
        freshAdCaches();
    }

    @Test
    public void aCachedInterstitialExpiresAfterTheConfiguredTime() throws Exception {
        preload(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(until(() -> StrategyHolder.getStrategy().getAd() != null)); // the refilled cache's interstitial
        ShowAdView cached = ServiceContainer.Holder.instance.interstitialAdManager.cache.get("Home_Open_Inter").getShowAdView();
        ShowAdView refilled = StrategyHolder.getStrategy().getAd().adView;
        assertEquals(3_600_000L, cached.adExpiredTime); // expire_time 3600 s in ad-config-us

        cached.loadSuccessTime -= TimeUnit.MINUTES.toMillis(59); // loaded 59 minutes ago
        refilled.loadSuccessTime -= TimeUnit.MINUTES.toMillis(59);
        assertTrue(AstAdUtil.hasAtLeastOneCacheInterstitialLoadSuccess());
        cached.loadSuccessTime -= TimeUnit.MINUTES.toMillis(2);
        refilled.loadSuccessTime -= TimeUnit.MINUTES.toMillis(2);
        assertTrue(cached.isAdExpired() && refilled.isAdExpired());
        assertFalse(AstAdUtil.hasAtLeastOneCacheInterstitialLoadSuccess());
        assertFalse(AstAdUtil.showOnlyCacheInterstitialAd(Robolectric.buildActivity(Activity.class).setup().get(), "BTN_HOME_START_SERVICE"));
    }

    private static final String FALL_THROUGH = "{\"country\":\"us\",\"adns\":[{\"adn_id\":4}],\"placements\":[{\"placement_id\":\"Fall_Inter\","
            + "\"ad_type\":2,\"strategy_mode\":2,\"groups\":[{\"group_id\":1,\"instances\":["
            + "{\"id\":21,\"adn_id\":4,\"ad_type\":2,\"instance_key\":\"\",\"ecpm\":3.0},"
            + "{\"id\":22,\"adn_id\":4,\"ad_type\":2,\"instance_key\":\"ca-app-pub-3940256099942544/1033173712\",\"ecpm\":1.0,\"expire_time\":30}]}]}]}";

    @Test
    public void aWaterfallInstanceThatFailsToLoadHandsOnToTheNext() throws Exception {
        AdConfigManager config = AdConfigManager.getInstance();
        config.startLoadLocalAdChain(RuntimeEnvironment.getApplication());
        config.adConfigBean = new AdDataParser(new Gson().fromJson(FALL_THROUGH, AdRequestData.class));

        ServiceContainer.Holder.instance.interstitialAdManager.loadAd("Fall_Inter",
                new AdListenerWrapper(config.getInterstitialAdListener(), () -> { }));
        assertTrue(until(() -> ServiceContainer.Holder.instance.interstitialAdManager.cache.get("Fall_Inter").isLoadAdSuccess()));
        FullScreenAdPresenter loaded = ServiceContainer.Holder.instance.interstitialAdManager.cache.get("Fall_Inter");
        assertEquals(22L, loaded.getAdDataInfo().getInstanceId()); // the better-paying 21 has no ad unit and failed
        assertEquals(20 * 60 * 1000L, loaded.getShowAdView().adExpiredTime); // an expire_time under 59 s is not taken
    }
}
