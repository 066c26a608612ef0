/*
 * Builds the ordered list of ad entries to try for one placement, lets bid answers reorder it, and
 * prunes stored ad preferences that the current config no longer covers. prepareAds pools a
 * placement's groups and drops entries that AdSequenceHelper.isAdFiltered rejects. When the
 * cloudsmith flag is 1, it instead picks a few entries per platform around a remembered or default
 * position; otherwise it sorts everything with AdInfoComparator. filterAndRequestBids filters
 * again and sends the list to BidRequestSender, whose answer reaches BidSortCallback, which places
 * bidding entries by weighted eCPM before calling AdListCallback. prepareAds reads the preferences
 * from ManufacturerUtils.getAdPrefV2, and cleanExpiredCache trims them.
 */
package app.adlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.LongSparseArray;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.ad.data.GroupData;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;

import ad.frequency.AdFrequencyHelper;
import ad.runtime.AdInfoComparator;
import ad.sequence.AdSequenceHelper;
import bid.BidInfo;
import bidcallback.BidResultCallback;
import ads.frequency.FrequencyLimiter;
import ads.report2.AdReportHelper;
import ads.retry.AdRetryPolicy;
import adsource.AdSource;
import app.ads.bidding.BidRequestSender;
import app.config2.AdDataParser;
import app.dialogs.AnalyticsManager;
import app.preload.AdPreloader;
import app.request.RequestInfo;
import stats.AppStatsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Triple;

public final class AdListHelper {

    // 工具方法：将 List<AdDataInfo> 的实例 ID 拼接为分隔的字符串
    public static String joinInstanceIds(List<AdDataInfo> list) {
        // A null or empty list returns a fixed string at once, which also keeps the trim below
        // from running on an empty builder.
        if (list == null || list.isEmpty()) return DecodeUtils.a( "");
        StringBuilder sb = new StringBuilder();
        for (AdDataInfo ad : list) {
            sb.append(ad.getInstanceId()).append(DecodeUtils.a( ""));
        }
        // Cuts the builder's last character, the end of the separator appended after the final id.
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Calls callback on the calling thread before returning, in both the null-data path and the
     * normal path, so callback must not be null.
     */
    public static void prepareAds(final Context context,
                                  final ControllerData controllerData,
                                  final AdListCallback callback
    ) {

        DecodeUtils.a("");
        AnalyticsManager.reportEvent();

        // Without controller data the callback gets an empty list and the report block below is
        // skipped.
        if (controllerData == null) {
            callback.onResult(Collections.emptyList());
            return;
        }

        List<AdDataInfo> resultList = new ArrayList<>();
        StringBuilder indexDebugInfo = new StringBuilder();

        // Missing and empty group lists take separate report branches, but both give an empty
        // result that the callback receives as an immutable list.
        if (controllerData.getGroups() == null || controllerData.getGroups().isEmpty()) {
            if (controllerData.getGroups() == null) {
                DecodeUtils.a("");
                controllerData.getPlacementId();
                AnalyticsManager.reportEvent();
            } else {
                DecodeUtils.a("");
                controllerData.getPlacementId();
                AnalyticsManager.reportEvent();
            }
            resultList = Collections.emptyList();
        } else if (controllerData.getCloudSmithEnable() != 1) {
            // All groups' ads are pooled into one list, each is checked with isAdFiltered, and the
            // survivors are sorted, so group boundaries play no part in the final order.
            List<AdDataInfo> allAdInfoList = new ArrayList<>();
            if (controllerData.getGroups() != null && !controllerData.getGroups().isEmpty()) {
                for (GroupData group : controllerData.getGroups()) {
                    if (group.getAdList() != null && !group.getAdList().isEmpty()) {
                        allAdInfoList.addAll(group.getAdList());
                    }
                }
            }
            for (AdDataInfo ad : allAdInfoList) {
                if (!AdSequenceHelper.isAdFiltered(context, controllerData.getPlacementId(), ad, indexDebugInfo)) {
                    resultList.add(ad);
                }
            }
            // Order here comes only from AdInfoComparator.
            Collections.sort(resultList, new AdInfoComparator());
        } else {
            // Groups are bucketed by platform id, read from the first ad of each group only.
            String placementId = controllerData.getPlacementId();
            // The three maps are parallel per platform: index k in each list refers to the k-th
            // group met for that platform, giving its ad list, its default position and its group
            // id.
            Map<Integer, List<List<AdDataInfo>>> allListMap = new HashMap<>();
            Map<Integer, List<Integer>> allPositionMap = new HashMap<>();
            Map<Integer, List<Long>> allGroupIdMap = new HashMap<>();

            if (controllerData.getGroups() != null && !controllerData.getGroups().isEmpty()) {
                for (GroupData group : controllerData.getGroups()) {
                    List<AdDataInfo> groupAdList = group.getAdList();
                    if (groupAdList != null && !groupAdList.isEmpty()) {
                        int platformId = groupAdList.get(0).getPlatformId();
                        // getDefaultLevel is treated as 1-based: level 2 becomes position 1, and a
                        // missing cloudsmith gives 0 - 1 = -1, which is raised to 0.
                        int localDefaultPosition = (group.getCloudsmith() != null ? group.getCloudsmith().getDefaultLevel() : 0) - 1;
                        if (localDefaultPosition < 0) {
                            localDefaultPosition = 0;
                        }
                        // A level past the group's size falls back to 0; with 3 ads, a level of 5
                        // gives position 4, then 0.
                        if (localDefaultPosition >= groupAdList.size()) {
                            localDefaultPosition = 0;
                        }
                        // The first group seen for a platform creates its three lists, and later
                        // groups append to them in config order.
                        if (!allListMap.containsKey(platformId)) {
                            List<List<AdDataInfo>> adListMap = new ArrayList<>();
                            allListMap.put(platformId, adListMap);
                            adListMap.add(groupAdList);
                            List<Integer> adPositionList = new ArrayList<>();
                            allPositionMap.put(platformId, adPositionList);
                            adPositionList.add(localDefaultPosition);
                            List<Long> groupIdList = new ArrayList<>();
                            allGroupIdMap.put(platformId, groupIdList);
                            groupIdList.add(group.getGroupId());
                        } else {
                            List<List<AdDataInfo>> adListMap = allListMap.get(platformId);
                            if (adListMap != null) {
                                adListMap.add(groupAdList);
                            }
                            List<Integer> adPositionList = allPositionMap.get(platformId);
                            if (adPositionList != null) {
                                adPositionList.add(localDefaultPosition);
                            }
                            List<Long> groupIdList = allGroupIdMap.get(platformId);
                            if (groupIdList != null) {
                                groupIdList.add(group.getGroupId());
                            }
                        }
                    }
                }
            }
            // The maps are wrapped in a kotlin Triple and read straight back, so the loop below
            // works on the same map objects built above.
            Triple<
                    Map<Integer, List<List<AdDataInfo>>>,
                    Map<Integer, List<Integer>>,
                    Map<Integer, List<Long>>
                    > triple = new Triple<>(allListMap, allPositionMap, allGroupIdMap);
            allPositionMap = triple.getSecond();
            Map<Integer, List<Long>> allGroupIdMap2 = triple.getThird();
            for (Map.Entry<Integer, List<List<AdDataInfo>>> entry : triple.getFirst().entrySet()) {
                Integer apId = entry.getKey();
                List<List<AdDataInfo>> adListMap = entry.getValue();
                List<Integer> adPositionList = allPositionMap.get(apId);
                List<Long> groupIdList = allGroupIdMap2.get(apId);
                List<AdDataInfo> groupAdInfo = null;
                // Every bucket holds at least one group, because a bucket is only created when a
                // non-empty group is added, so groupAdInfo is set for each platform.
                if (!adPositionList.isEmpty() && !adListMap.isEmpty()) {
                    groupAdInfo = new ArrayList<>();
                    List<AdDataInfo> newAdListMap = new ArrayList<>();
                    List<Integer> newAdPositionList = new ArrayList<>();
                    // With several groups for one platform, the groups are flattened into
                    // newAdListMap, and each ad is tagged with its group index and its index in
                    // the flattened list.
                    if (adListMap.size() > 1) {
                        int listIndex = 0;
                        for (int i = 0; i < adListMap.size(); ++i) {
                            // Turns each group's default position into a flat index by adding the
                            // count of ads in earlier groups. For example, groups of 3 and 2 ads
                            // with defaults 1 and 0 get list indices 0-2 and 3-4 and flat
                            // positions 1 and 3.
                            newAdPositionList.add(adPositionList.get(i) + listIndex);
                            for (int j = 0; j < adListMap.get(i).size(); ++j) {
                                adListMap.get(i).get(j).setCsGroupIndex(i);
                                adListMap.get(i).get(j).setCsListIndex(listIndex);
                                ++listIndex;
                            }
                            newAdListMap.addAll(adListMap.get(i));
                        }
                        // One pick per group except the last group; position is the group index
                        // and also part of the preference key, so each group keeps its own
                        // remembered instance id.
                        for (int i = 0; i < adListMap.size() - 1; ++i) {
                            Integer position = i;
                            StringBuilder menKeyBuilder = new StringBuilder();
                            AppStatsUtil.append(menKeyBuilder, "", placementId);
                            // The key is built from the placement id, platform id and group
                            // position, so picks are remembered per placement, platform and group.
                            menKeyBuilder.append(DecodeUtils.a( "")).append(apId).append(DecodeUtils.a( "")).append(position);
                            String menKey = menKeyBuilder.toString();

                            // Missing preferences leave savedInstanceId at -1, which is handled
                            // the same as no saved pick.
                            SharedPreferences preferences = ManufacturerUtils.getAdPrefV2(context);
                            long savedInstanceId = -1;
                            if (preferences != null) {
                                savedInstanceId = preferences.getLong(menKey, -1);
                            }
                            AdDataInfo targetAd = null;
                            // The saved id is searched across the whole flattened list, so a
                            // remembered ad may come from another group of the same platform; an
                            // id no longer present falls through to the default.
                            if (savedInstanceId >= 0) {
                                for (AdDataInfo ad : newAdListMap) {
                                    if (ad.getInstanceId() == savedInstanceId) {
                                        targetAd = ad;
                                        break;
                                    }
                                }
                            }
                            // The default is the group's flat default position, passed to
                            // saveInstanceAndReset with the same placement, platform and position
                            // that make up the key.
                            if (targetAd == null) { // use default
                                targetAd = newAdListMap.get(newAdPositionList.get(position));
                                AdSequenceHelper.saveInstanceAndReset(context, placementId, apId, position, targetAd.getInstanceId());
                            }
                            // While the pick is rejected, the walk moves to the next ad in the
                            // flat list, crossing group boundaries, and gives up once the next
                            // index would reach the last two entries. With 5 ads the walk never
                            // reaches indices 3 and 4, and a filtered pick at index 2 yields no
                            // pick.
                            while (AdSequenceHelper.isAdFiltered(context, placementId, targetAd, indexDebugInfo)) {
                                int commonCurrentPosition = targetAd.getCsListIndex() + 1;
                                if (commonCurrentPosition >= newAdListMap.size() - 2) {
                                    targetAd = null;
                                    break;
                                }
                                targetAd = newAdListMap.get(commonCurrentPosition);
                            }
                            // Two groups can settle on the same ad, so a duplicate pick is
                            // skipped.
                            if (targetAd != null && !groupAdInfo.contains(targetAd)) {
                                groupAdInfo.add(targetAd);
                            }
                        }
                        // Platform id 4 skips this widening step and keeps only its picks, the
                        // filter pass and the final entry.
                        if (apId != 4) {
                            for (int i = 1; i < groupAdInfo.size(); ++i) {
                                // At the first pair of picks that sit next to each other in the
                                // flat list, the last ad of the group before the earlier pick goes
                                // to the front, unless that earlier pick is in group 0; the scan
                                // stops after that first pair either way.
                                if (groupAdInfo.get(i - 1).getCsListIndex() + 1 == groupAdInfo.get(i).getCsListIndex()) {
                                    int groupIndex = groupAdInfo.get(i - 1).getCsGroupIndex();
                                    if (groupIndex != 0) {
                                        List<AdDataInfo> lastAdList = adListMap.get(groupIndex - 1);
                                        groupAdInfo.add(0, lastAdList.get(lastAdList.size() - 1));
                                    }
                                    break;
                                }
                            }
                            // With two or more picks, the list is extended after its last entry:
                            // first by its flat neighbour if that lies below size - 2, then by the
                            // default ad of each later group up to but not including the last
                            // group.
                            if (groupAdInfo.size() > 1) {
                                AdDataInfo lastAd = groupAdInfo.get(groupAdInfo.size() - 1);
                                if (lastAd != null) {
                                    if (lastAd.getCsListIndex() < newAdListMap.size() - 2) {
                                        AdDataInfo extraAd = newAdListMap.get(lastAd.getCsListIndex() + 1);
                                        if (extraAd != null && !groupAdInfo.contains(extraAd)) {
                                            groupAdInfo.add(extraAd);
                                        }
                                    }
                                    // adPositionList holds in-group positions, so each later
                                    // group's list is indexed directly rather than through the
                                    // flat list.
                                    for (int i = lastAd.getCsGroupIndex() + 1; i < adListMap.size() - 1; ++i) {
                                        AdDataInfo fixedAd = adListMap.get(i).get(adPositionList.get(i));
                                        if (fixedAd != null && !groupAdInfo.contains(fixedAd)) {
                                            groupAdInfo.add(fixedAd);
                                        }
                                    }
                                }
                            }
                        }
                        // Every collected pick, including those added by widening, is checked
                        // again and removed if filtered.
                        for (Iterator<AdDataInfo> iterator = groupAdInfo.iterator(); iterator.hasNext();) {
                            AdDataInfo ad = iterator.next();
                            if (AdSequenceHelper.isAdFiltered(context, placementId, ad, indexDebugInfo)) {
                                iterator.remove();
                            }
                        }
                        // The last ad of the flattened list, which belongs to the last group, is
                        // added with no isAdFiltered check, so each multi-group platform
                        // contributes at least this entry.
                        groupAdInfo.add(newAdListMap.get(newAdListMap.size() - 1));
                    } else {
                        // A platform with only one group keeps every ad of that group that passes
                        // isAdFiltered.
                        groupAdInfo.addAll(adListMap.get(0));
                        for (Iterator<AdDataInfo> iterator = groupAdInfo.iterator(); iterator.hasNext();) {
                            AdDataInfo ad = iterator.next();
                            if (AdSequenceHelper.isAdFiltered(context, placementId, ad, indexDebugInfo)) {
                                iterator.remove();
                            }
                        }
                    }
                }
                if (groupAdInfo != null) {
                    resultList.addAll(groupAdInfo);
                }
            }
            // Entries from all platforms are merged and sorted, and since Collections.sort is
            // stable, the order built above survives only among entries the comparator ranks
            // equal.
            Collections.sort(resultList, new AdInfoComparator());
        }

        // Joined ids of the final list, used in the report below.
        String reportAdList = joinInstanceIds(resultList);

        DecodeUtils.a("");
        AnalyticsManager.reportEvent();

        DecodeUtils.a("");
        AnalyticsManager.reportEvent();

        // indexDebugInfo is written only through the isAdFiltered calls; its last character is cut
        // when it is non-empty, and otherwise a fixed string is used.
        String reportIndex = indexDebugInfo.length() > 0
                ? indexDebugInfo.substring(0, indexDebugInfo.length() - 1)
                : DecodeUtils.a( "");

        // 上报
        try {
            // Reporting runs only when AdConfigManager has an agent interface, and any Throwable
            // is printed and swallowed so the callback below still runs.
            if (AdConfigManager.getInstance().getIggAgentInterface() != null) {
                StringBuilder reportSb = new StringBuilder();
                reportSb.append(DecodeUtils.a( "")).append(controllerData.getPlacementId()).append(DecodeUtils.a( ""));
                // The report pairs the config order of every ad, before filtering and sorting,
                // with the final list and the filter debug text.
                List<AdDataInfo> allAdInfoList = new ArrayList<>();
                if (controllerData.getGroups() != null && !controllerData.getGroups().isEmpty()) {
                    for (GroupData group : controllerData.getGroups()) {
                        if (group.getAdList() != null && !group.getAdList().isEmpty()) {
                            allAdInfoList.addAll(group.getAdList());
                        }
                    }
                }
                String reportBeforeSort = joinInstanceIds(allAdInfoList);
                reportSb.append(reportBeforeSort)
                        .append(DecodeUtils.a("")).append(reportAdList).append(DecodeUtils.a(""))
                        .append(reportIndex.toString());

                RequestInfo requestInfo = new RequestInfo();
                requestInfo.content = reportSb.toString();
                AdReportHelper.reportIfDue(requestInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The list built above is handed over as is; in the pooled and cloudsmith paths it is a
        // mutable ArrayList.
        callback.onResult(resultList);
    }

    /**
     * Filters a list the caller owns, in place, then asks BidRequestSender for bids; the final
     * order reaches callback only through BidSortCallback, so the list must stay mutable.
     */
    public static void filterAndRequestBids(final Context context,
                                            final ControllerData controllerData,
                                            final ArrayList<AdDataInfo> resultList,
                                            final AdListCallback callback) {
        StringBuilder indexDebugInfo = new StringBuilder();
        // An explicit iterator is needed to remove entries while looping; a for-each calling
        // list.remove would throw ConcurrentModificationException.
        for (Iterator<AdDataInfo> iterator = resultList.iterator(); iterator.hasNext();) {
            AdDataInfo adInfo = iterator.next();
            if (AdSequenceHelper.isAdFiltered(context, controllerData.getPlacementId(), adInfo, indexDebugInfo)) {
                iterator.remove();
            }
            // Platform 10 entries get their bid info adjusted from the preloaded banner for
            // platform 10, even when the entry was just removed above.
            if (adInfo.getPlatformId() == 10) {
                AdSource adSource = AdPreloader.getInstance().getBanner(10);
                // A preloaded banner that exists but is not yet loaded gives the entry a BidInfo
                // built from 0.0001, two fixed strings and null.
                if (adSource != null && !adSource.isLoaded()) {
                    adInfo.setBidInfo(new BidInfo(
                            0.0001,
                            DecodeUtils.a( ""),
                            DecodeUtils.a( ""),
                            null));
                } else if (adInfo.getBidInfo() != null && adInfo.getBidInfo().bidId != null && adInfo.getBidInfo().bidId.equals(DecodeUtils.a( ""))) {
                    // When there is no preloaded banner or it is loaded, a BidInfo whose bidId
                    // equals a fixed string is cleared.
                    adInfo.setBidInfo(null);
                }
            }
        }
        // The callback wraps the same list object, so the bid answer reorders the list that was
        // just filtered.
        BidRequestSender.requestBids(context, controllerData.getPlacementId(), resultList, new BidSortCallback(resultList, callback));
    }

    /**
     * Removes stored preference keys for placements, platforms and instance ids that the given
     * config no longer holds. A null config, or one without controllerDataByPlacement, leaves
     * allInstanceIds empty and gives no platform matches.
     */
    public static void cleanExpiredCache(Context context, AdDataParser configData) {
        // Every instance id across all placements and groups; the three collectors below compare
        // keys against it.
        ArrayList<Long> allInstanceIds = new ArrayList<>();
        if (configData != null && configData.controllerDataByPlacement != null) {
            for (ControllerData controllerData : configData.controllerDataByPlacement.values()) {
                List<GroupData> groups = controllerData.getGroups();
                if (groups != null && !groups.isEmpty()) {
                    for (GroupData group : groups) {
                        List<AdDataInfo> adList = group.getAdList();
                        if (adList != null && !adList.isEmpty()) {
                            for (AdDataInfo adData : adList) {
                                allInstanceIds.add(adData.getInstanceId());
                            }
                        }
                    }
                }
            }
        }
        ArrayList<String> cacheKeysToRemove = new ArrayList<>();
        Map<String, ?> prefKeyMap = ManufacturerUtils.getAdPrefV2(context).getAll();
        for (String prefKey : prefKeyMap.keySet()) {
            // Only keys with a fixed prefix are split, and the four expected parts are the prefix,
            // placement id, platform id and position.
            if (prefKey.startsWith(DecodeUtils.a( ""))) {
                String[] keys = prefKey.split(DecodeUtils.a( ""));
                if (keys.length == 4) {
                    String placementId = keys[1];
                    String platformId = keys[2];
                    String positionId = keys[3];
                    boolean ifClear = true;
                    // The key is kept only if the config still has its placement with a non-empty
                    // group whose first ad's platform id, as a string, equals the key's platform
                    // part; the position part is not checked against the config.
                    ControllerData controllerData = configData != null && configData.controllerDataByPlacement != null ? configData.controllerDataByPlacement.get(placementId) : null;
                    if (controllerData != null) {
                        List<GroupData> groups = controllerData.getGroups();
                        if (groups != null) {
                            for (GroupData group : groups) {
                                if (group.getAdList() != null && !group.getAdList().isEmpty()) {
                                    int cachePlatformId = group.getAdList().get(0).getPlatformId();
                                    if (String.valueOf(cachePlatformId).equals(platformId)) {
                                        ifClear = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // A stale key also takes the two related keys that AdSequenceHelper builds
                    // from the same placement, platform and position.
                    if (ifClear) {
                        cacheKeysToRemove.add(prefKey);
                        cacheKeysToRemove.add(AdSequenceHelper.buildPrefKey(placementId,
                                Integer.parseInt(platformId), Integer.parseInt(positionId)));
                        cacheKeysToRemove.add(AdSequenceHelper.buildSecondaryPrefKey(placementId,
                                Integer.parseInt(platformId), Integer.parseInt(positionId)));
                    }
                } else {
                    // A prefixed key that does not split into exactly four parts is reported and
                    // removed.
                    DecodeUtils.a("");
                    AnalyticsManager.reportEvent();
                    cacheKeysToRemove.add(prefKey);
                }
            }
            // Every key, prefixed or not, is also passed with the id list and the removal list to
            // the frequency, retry and limiter helpers.
            AdFrequencyHelper.collectIds(allInstanceIds, prefKey, cacheKeysToRemove);
            AdRetryPolicy.collectKeys(allInstanceIds, prefKey, cacheKeysToRemove);
            FrequencyLimiter.collectRemovedKeys(allInstanceIds, prefKey, cacheKeysToRemove);
        }
        // Nothing is written when no key is stale. Each key gets its own editor and apply call,
        // and a key listed twice is simply removed twice.
        if (!cacheKeysToRemove.isEmpty()) {
            DecodeUtils.a("");
            cacheKeysToRemove.size();
            AnalyticsManager.reportEvent();
            for (String redundantCacheKey : cacheKeysToRemove) {
                SharedPreferences preferences = ManufacturerUtils.getAdPrefV2(context);
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.remove(redundantCacheKey);
                    editor.apply();
                }
            }
        }
    }

    public interface AdListCallback {
        void onResult(List<AdDataInfo> adList);
    }

    /**
     * Bid answer handler holding the list from filterAndRequestBids; it reorders that same list
     * before passing it on.
     */
    public static final class BidSortCallback extends BidResultCallback {
        public final ArrayList<AdDataInfo> resultList;
        public final AdListCallback callback;

        public BidSortCallback(ArrayList<AdDataInfo> resultList, AdListCallback callback) {
            this.resultList = resultList;
            this.callback = callback;
        }

        @Override
        public void onBidResult(LongSparseArray<BidInfo> bidResults) {
            DecodeUtils.a("");
            AnalyticsManager.reportEvent();
            List<AdDataInfo> bidAds = new ArrayList<>();
            List<AdDataInfo> otherAds = new ArrayList<>();
            try {
                for (AdDataInfo bidAdInfo : resultList) {
                    // Entries with bidType 0 are left where they are in resultList.
                    if (bidAdInfo.getBidType() == 0) {
                        continue;
                    }
                    // A bidding entry with an answer, found by instance id, takes that BidInfo;
                    // one whose existing bidId equals a fixed string also counts as bid; any other
                    // bidding entry goes to otherAds and leaves the list.
                    if (bidResults.get(bidAdInfo.getInstanceId()) != null) {
                        bidAdInfo.setBidInfo(bidResults.get(bidAdInfo.getInstanceId()));
                        bidAds.add(bidAdInfo);
                    } else if (bidAdInfo.getBidInfo() != null
                            && bidAdInfo.getBidInfo().bidId != null
                            && bidAdInfo.getBidInfo().bidId.equals(DecodeUtils.a( ""))) {
                        bidAds.add(bidAdInfo);
                    } else {
                        otherAds.add(bidAdInfo);
                    }
                }
                // After both removals resultList holds only the bidType 0 entries, in their
                // earlier order.
                resultList.removeAll(bidAds);
                resultList.removeAll(otherAds);

                // listSize is read once because remove(0) shrinks bidAds. Each bid entry goes
                // before the first entry with a strictly lower getWeightEcpm, or at the end, so
                // ties land after existing entries. Weights 5 and 3 with a bid of 4 give 5, 4, 3,
                // and a second bid of 4 then gives 5, 4, 4, 3.
                for (int i = 0, listSize = bidAds.size(); i < listSize; i++) {
                    AdDataInfo bidAd = bidAds.remove(0);
                    int targetIndex = resultList.size();
                    for (int j = 0; j < resultList.size(); j++) {
                        if (bidAd.getWeightEcpm() > resultList.get(j).getWeightEcpm()) {
                            targetIndex = j;
                            break;
                        }
                    }
                    resultList.add(targetIndex, bidAd);
                }
                joinInstanceIds(resultList);
                DecodeUtils.a("");
                joinInstanceIds(resultList);
                AnalyticsManager.reportEvent();
            } catch (Exception e) {
                // Any exception while sorting returns without calling the callback, which can
                // leave resultList partly reordered.
                return;
            }
            // A null callback is accepted, and the sorted order then stays only in resultList.
            if (callback == null) {
                return;
            }
            try {
                DecodeUtils.a("");
                joinInstanceIds(resultList);
                AnalyticsManager.reportEvent();
                // Exceptions thrown by the callback itself are caught and ignored.
                callback.onResult(resultList);
            } catch (Exception e) {
            }
        }
    }
}
