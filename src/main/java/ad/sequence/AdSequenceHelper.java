/*
 * Decides whether an ad instance should be skipped because of rate, retry or frequency limits, and
 * reorders ad instances across slots from show and request counts kept in the ad
 * SharedPreferences. Each slot is identified by a config key, a group id and an index, and holds
 * three values: the instance id assigned to it, a show counter and a request counter.
 * updateCloudsmithCounters finds slots holding a reported instance and loads that config's
 * controller data asynchronously. Inside the callback it flattens the matching groups into one
 * list, bumps a counter and, once enough events accumulate, moves the slot to the previous or next
 * ad. Both moves go through saveInstanceAndReset, which stores the new instance and zeroes the
 * slot's counters, and both set the shared static flag.
 */
package ad.sequence;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.ad.data.GroupData;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import app.mirevel.ConsumptionLimiter;
import app.ad.report2.AdReporter;
import app.dialogs.AnalyticsManager;
import ads.retry.AdRetryPolicy;
import ad.frequency.AdFrequencyHelper;
import ads.frequency.FrequencyLimiter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import strings.StringAppender;

import kotlin.Triple;

public final class AdSequenceHelper {

    /**
     * Set to true by swapToPrevious and swapToNext whenever a slot's stored instance is replaced;
     * this class only ever sets it and never clears it, so any reset is up to callers.
     */
    public static boolean indexChanged;

    /**
     * 检查广告是否被过滤
     */
    public static boolean isAdFiltered(Context context, String configKey, AdDataInfo adInfo, StringBuilder sb) {

        // The four checks run in this order and the first that blocks wins. Each blocking branch
        // reports an event, appends the instance id and two text fragments to the caller's sb, and
        // returns true; false is returned only when all four checks pass.
        if (ConsumptionLimiter.isRateLimited(context,adInfo)){
            OutlineUtil.appendStringV4(DecodeUtils.a(""), DecodeUtils.a("")).append(adInfo.getInstanceId());
            AnalyticsManager.reportEvent();
            sb.append(adInfo.getInstanceId());
            sb.append(DecodeUtils.a(""));
            sb.append(DecodeUtils.a(""));
            return true;
        }else if(AdRetryPolicy.shouldRetry(context,adInfo)){
            OutlineUtil.appendStringV4(DecodeUtils.a(""), DecodeUtils.a("")).append(adInfo.getInstanceId());
            AnalyticsManager.reportEvent();
            sb.append(adInfo.getInstanceId());
            sb.append(DecodeUtils.a(""));
            sb.append(DecodeUtils.a(""));
            return true;
        }
        else if (!AdFrequencyHelper.isRequestAllowed(context, configKey, adInfo)) {
            OutlineUtil.appendStringV4(DecodeUtils.a(""), DecodeUtils.a("")).append(adInfo.getInstanceId());
            AnalyticsManager.reportEvent();
            sb.append(adInfo.getInstanceId());
            sb.append(DecodeUtils.a(""));
            sb.append(DecodeUtils.a(""));
            return true;
        }
        else if (FrequencyLimiter.getInstance().isShowBlocked(adInfo)){
            OutlineUtil.appendStringV4(DecodeUtils.a(""), DecodeUtils.a("")).append(adInfo.getInstanceId());
            AnalyticsManager.reportEvent();
            sb.append(adInfo.getInstanceId());
            sb.append(DecodeUtils.a(""));
            sb.append(DecodeUtils.a(""));
            return true;
        }
        return false;
    }

    /**
     * Reassigns a slot to a new instance and restarts its measurement, so show and request rates
     * are never mixed across instances. Each of the three writes uses its own apply(), which
     * commits asynchronously, and any write is skipped when the preferences object is null.
     */
    public static void saveInstanceAndReset(Context context, String configKey, Integer groupId, Integer adGroupIdIndex, long currInstanceIDNew) {
        StringBuilder builder = new StringBuilder();
        StringAppender.append(builder, "", configKey);
        // The slot key is configKey, a separator, groupId, another separator and adGroupIdIndex.
        // updateCloudsmithCounters splits stored keys back into exactly four parts and reads parts
        // 1 to 3 as config key, group id and index.
        String lastKey = builder.append(DecodeUtils.a("")).append(groupId).append(DecodeUtils.a("")).append(adGroupIdIndex).toString();
        SharedPreferences sp4 = ManufacturerUtils.getAdPrefV2(context);
        if (sp4 != null) {
            SharedPreferences.Editor editor = sp4.edit();
            editor.putLong(lastKey, currInstanceIDNew);
            editor.apply();
        }

        String countKey = buildPrefKey(configKey, groupId, adGroupIdIndex);
        SharedPreferences spCount = ManufacturerUtils.getAdPrefV2(context);
        if (spCount != null) {
            SharedPreferences.Editor editor = spCount.edit();
            editor.putInt(countKey, 0);
            editor.apply();
        }

        String secondaryKey = buildSecondaryPrefKey(configKey, groupId, adGroupIdIndex);
        SharedPreferences spSecondaryCount = ManufacturerUtils.getAdPrefV2(context);
        if (spSecondaryCount != null) {
            SharedPreferences.Editor editor = spSecondaryCount.edit();
            editor.putInt(secondaryKey, 0);
            editor.apply();
        }

    }

    /**
     * Key of the slot's show counter, which updateCloudsmithCounters increments on a show.
     */
    public static String buildPrefKey(String configKey, Integer groupId, Integer adGroupIdIndex) {
        StringBuilder builder = new StringBuilder();
        StringAppender.append(builder, "", configKey);
        return builder.append(DecodeUtils.a("")).append(groupId).append(DecodeUtils.a("")).append(adGroupIdIndex)
                .toString();
    }

    /**
     * Key of the slot's request counter, which updateCloudsmithCounters increments on a non-show
     * event.
     */
    public static String buildSecondaryPrefKey(String configKey, Integer groupId, Integer adGroupIdIndex) {
        StringBuilder builder = new StringBuilder();
        StringAppender.append(builder, "", configKey);
        return builder.append(DecodeUtils.a("")).append(groupId).append(DecodeUtils.a("")).append(adGroupIdIndex)
                .toString();
    }


    /**
     * Called with the instance that was shown (isShow true) or requested (isShow false).
     * Everything past the key scan runs later, inside the config-load callback, so callers must
     * not expect counters or slots to be updated when this returns.
     */
    public static void updateCloudsmithCounters(final Context context, final long instanceId, final UUID uid, final boolean isShow) {

        DecodeUtils.a("");
        AnalyticsManager.reportEvent();

        // Every stored entry is scanned. Only keys with the expected prefix that split into
        // exactly four parts are treated as slot keys.
        Map<String, ?> allPrefs = ManufacturerUtils.getAdPrefV2(context).getAll();
        if (allPrefs == null) return;

        for (String key : allPrefs.keySet()) {
            if (key.startsWith(DecodeUtils.a(""))) {
                String[] parts = key.split(DecodeUtils.a(""));
                if (parts.length != 4) continue;
                final String configKey = parts[1];
                final String groupIdStr = parts[2];
                final String groupIndexStr = parts[3];

                SharedPreferences spKey = ManufacturerUtils.getAdPrefV2(context);
                long keyInstanceId = -1L;
                if (spKey != null) {
                    keyInstanceId = spKey.getLong(key, -1L);
                }
                // A missing entry reads as -1L, so only slots whose stored instance equals
                // instanceId go on. Several slots can match, and each one starts its own config
                // load.
                if (instanceId == keyInstanceId) {
                    AdConfigManager.getInstance().checkTimeAndLoadConfiguration(configKey, new AdConfigManager.ControllerDataCallback() {
                        @Override
                        public void onControllerDataLoaded(@Nullable ControllerData controllerData) {
                            // A part that is not numeric makes parseInt throw inside the callback,
                            // before any counter changes.
                            final Integer groupId = Integer.parseInt(groupIdStr);
                            final Integer groupIdIndex = Integer.parseInt(groupIndexStr);
                            if (controllerData != null) {
                                // Reordering is enabled only when the flag is exactly 1; any other
                                // value reports an event and stops.
                                if (controllerData.getCloudSmithEnable() != 1) {
                                    DecodeUtils.a("");
                                    AnalyticsManager.reportEvent();
                                    return;
                                }
                                // 获取当前广告的结构
                                List<List<AdDataInfo>> groupAdLists = new ArrayList<>();
                                // Only groups whose first ad has a platform id equal to the key's
                                // group id are collected, in controller order and with their group
                                // ids alongside.
                                List<Integer> defaultPositions = new ArrayList<>();
                                List<Long> groupIdList = new ArrayList<>();
                                if (controllerData.getGroups() != null && !controllerData.getGroups().isEmpty()) {
                                    for (GroupData groupData : controllerData.getGroups()) {
                                        List<AdDataInfo> adList = groupData.getAdList();
                                        if (adList != null && !adList.isEmpty()
                                                && groupId.intValue() == adList.get(0).getPlatformId()) {
                                            // The configured default level is 1-based and is
                                            // clamped into the list. For example, level 0 gives
                                            // -1, which becomes 0, and level 5 on a 3-ad list
                                            // gives 4, which also becomes 0.
                                            int defaultPosition = (groupData.getCloudsmith() != null ? groupData.getCloudsmith().getDefaultLevel() : 0) - 1;
                                            if (defaultPosition < 0) {
                                                defaultPosition = 0;
                                            }
                                            if (defaultPosition >= adList.size()) {
                                                defaultPosition = 0;
                                            }
                                            groupAdLists.add(adList);
                                            defaultPositions.add(Integer.valueOf(defaultPosition));
                                            groupIdList.add(Long.valueOf(groupData.getGroupId()));
                                        }
                                    }
                                }
                                Triple<List<List<AdDataInfo>>, List<Integer>, List<Long>> triple = new Triple<>(groupAdLists, defaultPositions, groupIdList);
                                List<List<AdDataInfo>> adLists = triple.getFirst();
                                List<Integer> initialPositions = triple.getSecond();
                                List<Long> groupIds = triple.getThird();

                                int targetQueueIndex = 0;
                                int targetQueuePosition = 0;
                                int currentIndexCount = 0;
                                ArrayList<AdDataInfo> uniformAdList = new ArrayList<>();
                                int sizel = adLists.size();
                                // Nothing happens unless at least two groups match. The flattening
                                // gives each ad its group index and a running overall index; with
                                // groups of sizes 2 and 3, the second group's first ad gets group
                                // 1 and overall index 2.
                                if (sizel > 1) {
                                    for (int q = 0; q < adLists.size(); q++) {
                                        for (int j = 0; j < adLists.get(q).size(); j++) {
                                            AdDataInfo adDataInfo = adLists.get(q).get(j);
                                            adDataInfo.setCsGroupIndex(q);
                                            adDataInfo.setCsListIndex(currentIndexCount);// 记录整体索引
                                            // If the instance appears more than once, the last
                                            // occurrence wins. If it never appears, the target
                                            // stays at group 0, position 0.
                                            if (adDataInfo.getInstanceId() == instanceId) {
                                                targetQueueIndex = q;
                                                targetQueuePosition = currentIndexCount;
                                            }
                                            currentIndexCount++;
                                        }
                                        uniformAdList.addAll(adLists.get(q));
                                    }
                                    long targetGroupId = groupIds.get(targetQueueIndex);
                                    GroupData groupData1 = null;
                                    if (controllerData.getGroups() != null) {
                                        for (GroupData gl : controllerData.getGroups()) {
                                            if (gl.getGroupId() == targetGroupId) {
                                                groupData1 = gl;
                                                break;
                                            }
                                        }
                                    }

                                    // Counters and moves need the target group's settings, so the
                                    // method stops when no group with that id exists.
                                    if (groupData1 != null) {
                                        // 获取当前曝光数
                                        int currentShow = ManufacturerUtils.getIntFromSpV2(context, buildPrefKey(configKey, groupId, groupIdIndex), 0);

                                        int currentRequest = ManufacturerUtils.getIntFromSpV2(context, buildSecondaryPrefKey(configKey, groupId, groupIdIndex), 0);

                                        // Only the counter matching the event type is incremented
                                        // and written back; the other keeps its stored value.
                                        if (isShow) {
                                            currentShow++;
                                            String lastKey = buildPrefKey(configKey, groupId, groupIdIndex);
                                            SharedPreferences sp3 = ManufacturerUtils.getAdPrefV2(context);
                                            if (sp3 != null) {
                                                SharedPreferences.Editor editor = sp3.edit();
                                                editor.putInt(lastKey, currentShow);
                                                editor.apply();
                                            }
                                        } else {
                                            currentRequest++;
                                            String lastKey = buildSecondaryPrefKey(configKey, groupId, groupIdIndex);
                                            SharedPreferences sp3 = ManufacturerUtils.getAdPrefV2(context);
                                            if (sp3 != null) {
                                                SharedPreferences.Editor editor = sp3.edit();
                                                editor.putInt(lastKey, currentRequest);
                                                editor.apply();
                                            }
                                        }

                                        // From here currentRequest holds shows plus non-show
                                        // requests, the total that the rate is measured against.
                                        // For example, 7 shows and 3 requests give 10.
                                        currentRequest = currentRequest + currentShow;


                                        int requestBaseThreshold = groupData1.getCloudsmith() != null ? groupData1.getCloudsmith().getRequestBaseThreshold() : 0;

                                        // A missing or non-positive base threshold becomes 10.
                                        // Because the threshold is at least 1, the division below
                                        // never has a zero divisor.
                                        if (requestBaseThreshold <= 0) {
                                            requestBaseThreshold = 10;
                                        }
                                        DecodeUtils.a("");
                                        groupData1.getGroupId();
                                        AnalyticsManager.reportEvent();

                                        if (currentRequest >= requestBaseThreshold) {
                                            try {
                                                // The rate is rounded half-up to two decimals, so
                                                // 7/10 gives 0.70 and 2/3 gives 0.67.
                                                double readRate = new BigDecimal(currentShow)
                                                        .divide(new BigDecimal(currentRequest), 2, RoundingMode.HALF_UP)
                                                        .doubleValue();

                                                DecodeUtils.a("");
                                                AnalyticsManager.reportEvent();
                                                double promoteThreshold = groupData1.getCloudsmith() != null ? groupData1.getCloudsmith().getPromoteThreshold() : 0;

                                                // Default 0.80, and the comparison is strict: 0.80
                                                // exactly does not promote, while 9 of 10 (0.90)
                                                // does.
                                                if (promoteThreshold <= 0) {
                                                    promoteThreshold = 0.80;
                                                }


                                                if (readRate > promoteThreshold) {
                                                    // The returned position replaces the target, so the
                                                    // follow-up scan after a show starts just past where
                                                    // the ad now sits.
                                                    targetQueuePosition  = swapToPrevious(context, controllerData, uniformAdList, targetQueuePosition ,configKey, groupId, groupIdIndex, uid);
                                                } else {

                                                    double demoteThreshold = groupData1.getCloudsmith() != null ? groupData1.getCloudsmith().getDemoteThreshold() : 0;
                                                    // Default 0.3, also strict, so a rate of exactly
                                                    // 0.30 leaves the slot unchanged.
                                                    if (demoteThreshold <= 0) {
                                                        demoteThreshold = 0.3;
                                                    }

                                                    if (readRate < demoteThreshold) {
                                                        swapToNext(context, controllerData, uniformAdList, targetQueuePosition , configKey, groupId, groupIdIndex, uid);
                                                    }
                                                }
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // After a show, later slots of the same group are walked
                                        // in order from the next index, stopping before sizel - 1.
                                        // Each slot's stored instance is searched for in the
                                        // flattened list from nextGroupIndex onward, stopping
                                        // before the last entry. When it is found, that slot is
                                        // moved up one place and the search for the following slot
                                        // resumes after it.
                                        if (isShow) {
                                            int nextGroupIndex = targetQueuePosition + 1; // 从目标索引的下一个开始检查

                                            for (int i = groupIdIndex + 1; i < sizel - 1; i++) {
                                                Integer index = i;
                                                StringBuilder builder = new StringBuilder();
                                                StringAppender.append(builder, "", configKey);
                                                String newKey = builder.append(DecodeUtils.a("")).append(groupId)
                                                        .append(DecodeUtils.a("")).append(index).toString();
                                                SharedPreferences spSaved = ManufacturerUtils.getAdPrefV2(context);
                                                long savedIdInstance = -1L;
                                                if (spSaved != null) {
                                                    savedIdInstance = spSaved.getLong(newKey, -1L);
                                                }

                                                // 内部循环：在队列中查找已保存的广告
                                                for (int j = nextGroupIndex; j < uniformAdList.size() - 1; j++) {
                                                    AdDataInfo adDataInfo = uniformAdList.get(j);

                                                    // 如果找到匹配的instanceId
                                                    if (savedIdInstance == adDataInfo.getInstanceId()) {
                                                        // 与前一个广告交换，之后从 j 的下一个位置继续检查
                                                        nextGroupIndex = j + 1;
                                                        // This move may change nothing, either at position 0
                                                        // or when the preceding ad already belongs to the
                                                        // slot before. Its return value is ignored here.
                                                        swapToPrevious(context, controllerData, uniformAdList, j, configKey, groupId, index, uid);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns the target position after an attempted move toward the front of the flattened list.
     * The move is skipped when the ad just before the target is already stored in the slot at
     * index one lower. Otherwise the reassignment is reported with code 1, the slot is given the
     * earlier ad with counters reset, the flag is set, and the position drops by one. For example,
     * position 3 in slot 2 compares list entry 2 with slot 1's stored instance.
     */
    public static int swapToPrevious(Context context, ControllerData controllerData, ArrayList<AdDataInfo> uniformAdList, int targetQueuePositionOld, String configKey, Integer groupId, Integer groupIdIndex, UUID uid) {
        // The first entry has no predecessor, so nothing moves and nothing is reported.
        if (targetQueuePositionOld == 0) {
            return targetQueuePositionOld;
        }
        Integer toIndex = groupIdIndex - 1;
        StringBuilder builder = new StringBuilder();
        StringAppender.append(builder, "", configKey);
        String lastKey = builder.append(DecodeUtils.a("")).append(groupId).append(DecodeUtils.a("")).append(toIndex).toString();
        SharedPreferences sp = ManufacturerUtils.getAdPrefV2(context);
        long savedIdInstance = sp != null ? sp.getLong(lastKey, -1L) : -1L;
        AdDataInfo previousAd = uniformAdList.get(targetQueuePositionOld - 1);
        if (previousAd != null && previousAd.getInstanceId() != savedIdInstance) {

            AdDataInfo lastAd = uniformAdList.get(targetQueuePositionOld);
            if (lastAd != null) {
                // Reports the outgoing ad, the incoming ad and the move direction.
                AdReporter.reportAdLoadResult(controllerData.getStrategyId(), controllerData.getCountry(), configKey, lastAd, uid, previousAd, 1);
            }
            AdSequenceHelper.saveInstanceAndReset(context, configKey, groupId, groupIdIndex, previousAd.getInstanceId());
            indexChanged = true;
            targetQueuePositionOld = targetQueuePositionOld - 1;
            return targetQueuePositionOld;
        }
        return targetQueuePositionOld;
    }

    /**
     * Mirror of swapToPrevious toward the back of the list, reporting with code 2. It returns
     * nothing, so callers keep their old position. Positions at or beyond size - 2 return at once;
     * with 5 entries, positions 3 and 4 never move down.
     */
    public static void swapToNext(Context context, ControllerData controllerData, ArrayList<AdDataInfo> uniformAdList, int targetQueuePositionOld, String configKey, Integer groupId, Integer groupIdIndex, UUID uid) {
        if (targetQueuePositionOld >= uniformAdList.size() - 2) {
            return;
        }
        Integer toIndex = groupIdIndex + 1;

        StringBuilder builder = new StringBuilder();
        StringAppender.append(builder, "", configKey);
        String lastKey = builder.append(DecodeUtils.a("")).append(groupId).append(DecodeUtils.a("")).append(toIndex).toString();
        SharedPreferences sp = ManufacturerUtils.getAdPrefV2(context);
        long savedIdInstance = sp != null ? sp.getLong(lastKey, -1L) : -1L;
        AdDataInfo nextAd = uniformAdList.get(targetQueuePositionOld + 1);
        // The move is skipped when the following ad is already stored in the slot at index one
        // higher. Otherwise the current slot is reassigned to it and its counters are reset.
        if (nextAd != null && nextAd.getInstanceId() != savedIdInstance) {

            AdDataInfo lastAd = uniformAdList.get(targetQueuePositionOld);
            if (lastAd != null) {
                AdReporter.reportAdLoadResult(controllerData.getStrategyId(), controllerData.getCountry(), configKey, lastAd, uid, nextAd, 2);
            }
            AdSequenceHelper.saveInstanceAndReset(context, configKey, groupId, groupIdIndex, nextAd.getInstanceId());
            indexChanged = true;
        }

    }
}
