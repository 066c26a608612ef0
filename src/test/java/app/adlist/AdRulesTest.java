package app.adlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ads.frequency.FrequencyLimiter;
import app.config2.AdDataParser;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.monetisation.AdKindsTest;
import executors.AdExecutors;
import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.AdRequestData;
import com.adsdk.base.main.ad.data.ControllerData;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the ad placements rest on: waterfall order, show-frequency limits and their expiry. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    private static final String PLACEMENT = "{\"placement_id\":\"Home_Inter\",\"groups\":[{\"group_id\":1,\"instances\":["
            + "{\"id\":11,\"ecpm\":0.5,\"ad_type\":2},"
            + "{\"id\":12,\"ecpm\":2.5,\"ad_type\":2,\"impression_frequency_interval\":{\"limit\":1,\"interval\":600,\"block_duration\":600}},"
            + "{\"id\":13,\"ecpm\":1.5,\"ad_type\":2}]}]}";

    @Before
    public void setUp() throws Exception {
        // the app's own ad configuration load at start writes under the same hidden keys: let it end first
        AdKindsTest.until(() -> AdConfigManager.getInstance().isFinishLoadConfiguration()
                && AdExecutors.scheduler.getActiveCount() == 0);
    }

    private List<Long> prepare(ControllerData placement) {
        List<Long> ids = new ArrayList<>();
        AdListHelper.prepareAds(RuntimeEnvironment.getApplication(), placement, list -> {
            for (AdDataInfo ad : list) {
                ids.add(ad.getInstanceId());
            }
        });
        return ids;
    }

    @Test
    public void waterfallRunsByEcpmAndLeavesOutAnInstancePastItsShowLimit() {
        ControllerData placement = new Gson().fromJson(PLACEMENT, ControllerData.class);
        assertEquals(Arrays.asList(12L, 13L, 11L), prepare(placement));

        AdDataInfo best = placement.getGroups().get(0).getAdList().get(1);
        FrequencyLimiter.getInstance().recordShow(best);
        assertFalse(FrequencyLimiter.getInstance().isShowBlocked(best));
        FrequencyLimiter.getInstance().recordShow(best);
        assertTrue(FrequencyLimiter.getInstance().isShowBlocked(best));
        assertEquals(Arrays.asList(13L, 11L), prepare(placement));
    }

    @Test
    public void aGradedPlacementWhoseGroupHasNoGradingStillLoads() {
        ControllerData placement = new Gson().fromJson("{\"placement_id\":\"Graded_Inter\",\"cloudsmith_enable\":1,"
                + "\"groups\":[{\"group_id\":1,\"instances\":[{\"id\":41,\"ecpm\":1.0,\"ad_type\":2},{\"id\":42,\"ecpm\":2.0,\"ad_type\":2}]}]}",
                ControllerData.class);
        assertEquals(Arrays.asList(42L, 41L), prepare(placement));
    }

    @Test
    public void aLaterLoadOfTheConfigurationRunsItsListener() throws Exception {
        boolean[] ran = {false};
        AdConfigManager.getInstance().loadLocalConfiguration(() -> ran[0] = true);
        assertTrue(AdKindsTest.until(() -> ran[0]));
    }

    @Test
    public void aRewardedInterstitialPlacementSetsItsOwnCacheRulesAndAnUnlistedPlatformIsNoError() {
        AdConfigManager config = AdConfigManager.getInstance();
        int rewarded = config.getRewardedGenericCachedBinaryConfig();
        int rewardedInterstitial = config.getDefaultCachedBinaryConfig();
        String rewardedInterstitialPlacement = config.getRewardedInterstitialGenericCachedPlacementId();
        AdRequestData data = new Gson().fromJson("{\"adns\":[],\"placements\":[{\"placement_id\":\"Reward_Inter\","
                + "\"placement_type\":1,\"ad_type\":6,\"binary_config\":7,\"groups\":[{\"group_id\":1,\"instances\":["
                + "{\"id\":61,\"adn_id\":99,\"ad_type\":6}]}]}]}", AdRequestData.class);
        AdDataParser parser = new AdDataParser(data);
        assertEquals(7, config.getDefaultCachedBinaryConfig());
        assertEquals(rewarded, config.getRewardedGenericCachedBinaryConfig());
        assertEquals("Reward_Inter", parser.controllerDataByPlacement.get("Reward_Inter").getGroups().get(0).getAdList().get(0).getPlacementId());
        config.setDefaultCachedBinaryConfig(rewardedInterstitial); // the app's own placements stay as they were for later tests
        config.setRewardedInterstitialGenericCachedPlacementId(rewardedInterstitialPlacement);
    }

    @Test
    public void showsOlderThanTheIntervalNoLongerCount() {
        long now = 10_000;
        List<Long> shows = new ArrayList<>(Arrays.asList(now - 700, now - 601, now - 30));
        FrequencyLimiter.trimExpired(600, shows, now);
        assertEquals(Arrays.asList(now - 30), shows);
    }
}
