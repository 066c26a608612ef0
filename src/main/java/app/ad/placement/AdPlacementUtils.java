/*
 * Static helpers that track, per placement and group, which ad instance in a group's ordered ad
 * list is used next, storing that instance with two counters reset to 0 in app preferences.
 * recordPreviousAdShown steps one entry back; recordNextAdShown steps one forward, falling back to
 * the group's default level at the end. restoreCachedConfigs scans the stored entries to reload
 * configuration for groups whose stored instance matches. checkAdAllowed runs limit checks in a
 * fixed order and returns true at the first that blocks.
 */
package app.ad.placement;

import android.content.Context;
import android.text.TextUtils;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.ad.data.GroupData;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import app.mirevel.ClickRateCallback;
import app.mirevel.ConsumptionLimiter;
import app.context.AppContextHolder;
import app.dialogs.AnalyticsManager;
import ad.frequency.AdFrequencyHelper;
import ads.frequency.FrequencyLimiter;
import app.model.ItemHolder;
import ad.promote.GroupPromotionCallback;
import app.ad.report2.AdReporter;
import ads.retry.AdRetryPolicy;
import stats.AppStatsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AdPlacementUtils {
    /**
     * Appends the placement id through AppStatsUtil.appendPrefix, then a separator and the numeric
     * group id; a counter stored under this key is set to 0 whenever a group's stored instance
     * changes.
     */
    public static String buildGroupKey(long groupId, String placementId) {
        StringBuilder sb = new StringBuilder();
        AppStatsUtil.appendPrefix(sb, "", placementId);
        sb.append(DecodeUtils.a(""));
        sb.append(groupId);
        return sb.toString();
    }

    /**
     * Built from the same parts in the same order as buildGroupKey; both record methods write 0
     * under each of these keys after storing an instance id.
     */
    public static String buildInstanceKey(long groupId, String placementId) {
        StringBuilder sb = new StringBuilder();
        AppStatsUtil.appendPrefix(sb, "", placementId);
        sb.append(DecodeUtils.a(""));
        sb.append(groupId);
        return sb.toString();
    }

    /**
     * Finds instanceIdToFind in the group's ad list, stores the instance just before it, resets
     * both counters and reports the change to AdReporter with action code 1.
     */
    public static void recordPreviousAdShown(Context context, ControllerData controllerData, String placementId, GroupData groupData, long instanceIdToFind, UUID uuid) {
        if (groupData.getAdList() == null) {
            return;
        }
        AdDataInfo adDataInfo = null;
        int index = -1;
        // The loop does not stop at a match, so if the id occurs more than once the last position
        // wins.
        for (int i = 0; i < groupData.getAdList().size(); i++) {
            if (groupData.getAdList().get(i).getInstanceId() == instanceIdToFind) {
                adDataInfo = groupData.getAdList().get(i);
                index = i;
            }
        }
        // Index 0 has no earlier entry and -1 means the id is absent; both only report an event
        // and leave stored values unchanged. With ids [10, 20, 30] and 20, index is 1 and instance
        // 10 is stored.
        if (index <= 0 || adDataInfo == null) {
            DecodeUtils.a("");
            groupData.getGroupId();
            AnalyticsManager.reportEvent();
            return;
        }
        AdDataInfo previousInfo = groupData.getAdList().get(index - 1);
        long groupId = groupData.getGroupId();
        long instanceId = previousInfo.getInstanceId();
        DecodeUtils.a("");
        DecodeUtils.a("");
        StringBuilder sb = new StringBuilder();
        AppStatsUtil.appendPrefix(sb, "", placementId);
        sb.append(DecodeUtils.a(""));
        sb.append(groupId);
        // The long stored under the placement-and-group key is the chosen instance id for that
        // group.
        ManufacturerUtils.putLongV1(context, sb.toString(), instanceId);
        ManufacturerUtils.putIntV1(context, buildGroupKey(groupId, placementId), 0);
        ManufacturerUtils.putIntV1(context, buildInstanceKey(groupId, placementId), 0);
        AdReporter.reportAdLoadResult(controllerData.getStrategyId(), controllerData.getCountry(), placementId, adDataInfo, uuid, previousInfo, 1);
        DecodeUtils.a("");
        groupData.getGroupId();
        previousInfo.getInstanceId();
        AnalyticsManager.reportEvent();
    }

    /**
     * Chooses the entry after instanceIdToFind, or the default-level entry when the found one is
     * last, then stores it and resets both counters.
     */
    public static void recordNextAdShown(Context context, ControllerData controllerData, String placementId, GroupData groupData, long instanceIdToFind, UUID uuid) {
        if (groupData.getAdList() == null) {
            return;
        }
        int index = -1;
        AdDataInfo adDataInfo = null;
        AdDataInfo currentInfo = null;
        for (int i = 0; i < groupData.getAdList().size(); i++) {
            if (groupData.getAdList().get(i).getInstanceId() == instanceIdToFind) {
                currentInfo = groupData.getAdList().get(i);
                index = i;
            }
        }
        // An absent id gives index -1, which passes this test for any non-empty list, so entry 0
        // is chosen; with currentInfo null, nothing goes to AdReporter. With ids [10, 20, 30] and
        // 20, index 1 selects 30 with action code 2.
        if (index < groupData.getAdList().size() - 1) {
            adDataInfo = groupData.getAdList().get(index + 1);
            if (adDataInfo != null && currentInfo != null) {
                AdReporter.reportAdLoadResult(controllerData.getStrategyId(), controllerData.getCountry(), placementId, currentInfo, uuid, adDataInfo, 2);
            }
        } else if (context != null && !TextUtils.isEmpty(placementId)) {
            // At the end of the list: fall back to the group's default level
            List<AdDataInfo> adList = groupData.getAdList();
            if (adList != null && !adList.isEmpty()) {
                // The default level is 1-based: level 3 picks index 2, a missing config or level 0
                // or below clamps to index 0, and a level past the list size selects nothing.
                int level = Math.max((groupData.getCloudsmith() != null ? groupData.getCloudsmith().getDefaultLevel() : 0) - 1, 0);
                if (level < adList.size()) {
                    adDataInfo = adList.get(level);
                    long groupId = groupData.getGroupId();
                    long instanceId = adDataInfo.getInstanceId();
                    DecodeUtils.a("");
                    DecodeUtils.a("");
                    StringBuilder sb = new StringBuilder();
                    AppStatsUtil.appendPrefix(sb, "", placementId);
                    sb.append(DecodeUtils.a(""));
                    sb.append(groupId);
                    ManufacturerUtils.putLongV1(context, sb.toString(), instanceId);
                    ManufacturerUtils.putIntV1(context, buildGroupKey(groupId, placementId), 0);
                    ManufacturerUtils.putIntV1(context, buildInstanceKey(groupId, placementId), 0);
                }
            }
        }
        // Runs for both the next-entry and default-level paths, so on the fallback path the same
        // instance and counters are written a second time.
        if (adDataInfo != null) {
            long groupId = groupData.getGroupId();
            long instanceId = adDataInfo.getInstanceId();
            DecodeUtils.a("");
            DecodeUtils.a("");
            StringBuilder sb = new StringBuilder();
            AppStatsUtil.appendPrefix(sb, "", placementId);
            sb.append(DecodeUtils.a(""));
            sb.append(groupId);
            ManufacturerUtils.putLongV1(context, sb.toString(), instanceId);
            ManufacturerUtils.putIntV1(context, buildGroupKey(groupId, placementId), 0);
            ManufacturerUtils.putIntV1(context, buildInstanceKey(groupId, placementId), 0);
            DecodeUtils.a("");
            groupData.getGroupId();
            adDataInfo.getInstanceId();
            AnalyticsManager.reportEvent();
            return;
        }
        // Reached when nothing was chosen, for example for an empty list, or for a null context or
        // empty placement id at the end of the list.
        DecodeUtils.a("");
        groupData.getGroupId();
        AnalyticsManager.reportEvent();
    }

    /**
     * Walks every ad preference entry; for keys with the expected prefix that split into exactly
     * three parts and whose stored long equals instanceId, it reloads that placement's
     * configuration with a GroupPromotionCallback for the group.
     */
    public static void restoreCachedConfigs(Context context, long instanceId, UUID uuid, boolean enabled) {
        DecodeUtils.a("");
        AnalyticsManager.reportEvent();
        Map<String, ?> all = ManufacturerUtils.getAdPrefV1(context).getAll();
        if (all == null) {
            return;
        }
        for (String key : all.keySet()) {
            if (key.startsWith(DecodeUtils.a(""))) {
                // Key layout: prefix, placement id, group id
                String[] parts = key.split(DecodeUtils.a(""));
                if (parts.length == 3) {
                    String placementId = parts[1];
                    String groupIdText = parts[2];
                    // The default of -1 means an entry without a long value matches only when
                    // instanceId is -1.
                    if (instanceId == ManufacturerUtils.getLongV1(context, key, -1L)) {
                        // Long.parseLong throws if the third part is not a number, which ends the
                        // scan.
                        AdConfigManager.getInstance().checkTimeAndLoadConfiguration(placementId, new GroupPromotionCallback(Long.parseLong(groupIdText), context, placementId, enabled, instanceId, uuid));
                    }
                }
            }
        }
    }

    /**
     * Returns true when the ad must be skipped, appending its instance id and two separators to
     * sb. Checks run in order: rate limit, retry policy, request frequency, item list, show
     * frequency. False is returned only when none of them blocks.
     */
    public static boolean checkAdAllowed(Context context, String placementId, AdDataInfo adDataInfo, StringBuilder sb) {
        if (ConsumptionLimiter.isRateLimited(context, adDataInfo)) {
            DecodeUtils.a("");
            adDataInfo.getInstanceId();
            AnalyticsManager.reportEvent();
            sb.append(adDataInfo.getInstanceId());
            sb.append(DecodeUtils.a(""));
            sb.append(DecodeUtils.a(""));
            return true;
        }
        if (AdRetryPolicy.shouldRetry(context, adDataInfo)) {
            DecodeUtils.a("");
            adDataInfo.getInstanceId();
            AnalyticsManager.reportEvent();
            sb.append(adDataInfo.getInstanceId());
            sb.append(DecodeUtils.a(""));
            sb.append(DecodeUtils.a(""));
            return true;
        }
        if (!AdFrequencyHelper.isRequestAllowed(context, placementId, adDataInfo)) {
            DecodeUtils.a("");
            adDataInfo.getInstanceId();
            AnalyticsManager.reportEvent();
            sb.append(adDataInfo.getInstanceId());
            sb.append(DecodeUtils.a(""));
            sb.append(DecodeUtils.a(""));
            return true;
        }
        // Lazily creates the shared ItemHolder with double-checked locking before its items are
        // read.
        if (ItemHolder.instance == null) {
            synchronized (ItemHolder.class) {
                if (ItemHolder.instance == null) {
                    ItemHolder.instance = new ItemHolder();
                }
            }
        }
        ArrayList itemList = ItemHolder.instance.items;
        boolean listed = false;
        // The list is raw, so the id is boxed with Long.valueOf and contains matches by Long
        // equality.
        if (itemList != null && !itemList.isEmpty() && itemList.contains(Long.valueOf(adDataInfo.getInstanceId()))) {
            OutlineUtil.getString(DecodeUtils.a("")).append(adDataInfo.getInstanceId());
            DecodeUtils.a("");
            AnalyticsManager.reportStartup();
            listed = true;
        }
        Context appContext = AppContextHolder.Holder.instance.getContext();
        // When the stored flag for this instance differs from the current listing result, a reload
        // with a ClickRateCallback carrying the new value is started, whether or not the ad is
        // blocked afterwards.
        if (ManufacturerUtils.getBooleanFromSpV1(appContext, DecodeUtils.a("") + adDataInfo.getInstanceId()) != listed) {
            AdConfigManager.getInstance().checkTimeAndLoadConfiguration(adDataInfo.getPlacementId(), new ClickRateCallback(appContext, adDataInfo, listed));
        }
        if (listed) {
            DecodeUtils.a("");
            adDataInfo.getInstanceId();
            AnalyticsManager.reportEvent();
            sb.append(adDataInfo.getInstanceId());
            sb.append(DecodeUtils.a(""));
            sb.append(DecodeUtils.a(""));
            return true;
        }
        if (!FrequencyLimiter.getInstance().isShowBlocked(adDataInfo)) {
            return false;
        }
        DecodeUtils.a("");
        adDataInfo.getInstanceId();
        AnalyticsManager.reportEvent();
        sb.append(adDataInfo.getInstanceId());
        sb.append(DecodeUtils.a(""));
        sb.append(DecodeUtils.a(""));
        return true;
    }
}
