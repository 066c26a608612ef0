/*
 * Builds the ordered list of ads to request for one placement, and prunes stored ad cache keys
 * that no longer match the parsed config. loadAds merges the ads of each group and drops every ad
 * for which AdPlacementUtils.checkAdAllowed returns true. When the placement's cloud flag equals
 * 1, it instead keeps at most one ad per group, taken from a stored instance id or from the
 * group's default level. It then reports the request context and passes the list to
 * BidRequestSender. BidSortCallback gets the bid results, reorders that same list in place by
 * weightEcpm and hands it to the AdListCallback. cleanExpiredCache checks each stored key against
 * the current config and removes group, counter and instance keys that are no longer present.
 */
package app.ad2;

import android.content.Context;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.Pair;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.ad.data.GroupData;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;

import app.dialogs.AnalyticsManager;
import app.ad.placement.AdPlacementUtils;
import app.ads.bidding.BidRequestSender;
import app.config2.AdDataParser;
import ads.report2.AdReportHelper;
import ads.frequency.FrequencyLimiter;
import ads.retry.AdRetryPolicy;
import ad.frequency.AdFrequencyHelper;
import bidcallback.BidResultCallback;
import bid.BidInfo;
import stats.AppStatsUtil;
import app.request.RequestInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 广告瀑布流控制类，主要是控制 {@link BidRequestSender 竞价} 以及 {@link AdPlacementUtils 屏蔽} 广告
 */
public final class AdWaterfallHelper {

    /**
     * 广告加载回调
     */
    public interface AdListCallback {
        /**
         * Receives the final ordered list. loadAds calls it directly, with an empty list, only
         * when controllerData is null; otherwise BidSortCallback calls it after bidding.
         */
        void onResult(List<AdDataInfo> adDataList);
    }

    /**
     * 拼接广告实例 id
     */
    public static String joinInstanceIds(List<AdDataInfo> adDataList) {
        // Null or empty input returns the DecodeUtils value at once, so the trimming below never
        // runs on an empty builder.
        if (adDataList == null || adDataList.isEmpty()) {
            return DecodeUtils.a("");
        }
        StringBuilder sb = new StringBuilder();
        for (AdDataInfo adDataInfo : adDataList) {
            // Each id, in list order, is followed by the same separator value.
            sb.append(adDataInfo.getInstanceId()).append(DecodeUtils.a(""));
        }
        // Drops the last character of the built text, which is the last thing appended after the
        // final id.
        return sb.substring(0, sb.length() - 1);
    }

    // 删除缓存配置键
    public static void cleanExpiredCache(Context context, AdDataParser adDataParser) {
        // Every instance id in every group of every placement; the three collectors below receive
        // this list together with each key.
        ArrayList<Long> allInstanceIds = new ArrayList<>();
        // A null parser or map leaves this list empty, and below it makes every group key count as
        // not present, so all such keys get removed.
        if (adDataParser != null && adDataParser.controllerDataByPlacement != null) {
            for (ControllerData controllerData : adDataParser.controllerDataByPlacement.values()) {
                List<GroupData> groupDataList = controllerData.getGroups();
                if (groupDataList != null && !groupDataList.isEmpty()) {
                    for (GroupData groupData : groupDataList) {
                        List<AdDataInfo> adDataList = groupData.getAdList();
                        if (adDataList == null || adDataList.isEmpty()) {
                            continue;
                        }
                        for (AdDataInfo adDataInfo : adDataList) {
                            allInstanceIds.add(adDataInfo.getInstanceId());
                        }
                    }
                }
            }
        }
        ArrayList<String> needRemoveKeys = new ArrayList<>();

        Map<String, ?> all = ManufacturerUtils.getAdPrefV1(context).getAll();
        for (String key : all.keySet()) {
            // 判断当前key 是否属于 group
            if (key.startsWith(DecodeUtils.a(""))) {
                // Only keys with the prefix above count as group keys. They must split into
                // exactly three parts; any other count is reported and the key removed.
                String[] split = key.split(DecodeUtils.a(""));
                if (split.length != 3) {
                    DecodeUtils.a("");
                    AnalyticsManager.reportEvent();
                    needRemoveKeys.add(key);
                } else {
                    // Part one is read as the placement id and part two as the group id.
                    String placementId = split[1];
                    String groupId = split[2];

                    ControllerData controllerData = adDataParser != null && adDataParser.controllerDataByPlacement != null
                            ? adDataParser.controllerDataByPlacement.get(placementId) : null;
                    // Stays true unless the placement exists in the current config and one of its
                    // groups has this id when written as a decimal string.
                    boolean notExist = true;
                    if (controllerData != null) {
                        List<GroupData> groupDataList = controllerData.getGroups();
                        if (groupDataList != null) {
                            for (GroupData groupData : groupDataList) {
                                if (String.valueOf(groupData.getGroupId()).equals(groupId)) {
                                    notExist = false;
                                    break;
                                }
                            }
                        }
                    }

                    if (notExist) {//临时缓存不存在时，需要删除组和实例缓存
                        needRemoveKeys.add(key);

                        // parseLong throws NumberFormatException if the group part is not a
                        // decimal long, which ends the method before any key is removed.
                        long id = Long.parseLong(groupId);
                        // The group's two counter keys are removed as well; these are the same
                        // keys that loadAds resets to 0.
                        needRemoveKeys.add(AdPlacementUtils.buildGroupKey(id, placementId));//广告组id缓存
                        needRemoveKeys.add(AdPlacementUtils.buildInstanceKey(id, placementId));//广告id缓存
                        DecodeUtils.a("");
                        AdPlacementUtils.buildGroupKey(id, placementId);
                        AdPlacementUtils.buildInstanceKey(id, placementId);
                        AnalyticsManager.reportEvent();
                    }
                }
            }
            // 收集其他需要删除的缓存键
            AdFrequencyHelper.collectIds(allInstanceIds, key, needRemoveKeys);
            // Every key reaches these collectors, whether or not it is a group key, and each
            // collector may add keys to the removal list.
            AdRetryPolicy.collectKeys(allInstanceIds, key, needRemoveKeys);
            FrequencyLimiter.collectRemovedKeys(allInstanceIds, key, needRemoveKeys);
        }

        // Removal runs only after the scan, so the key map is not changed while it is being
        // iterated.
        if (!needRemoveKeys.isEmpty()) {
            needRemoveKeys.size();
            for (String needRemoveKey : needRemoveKeys) {
                ManufacturerUtils.removeV1(context, needRemoveKey);
            }
        }
    }

    // 过滤广告
    public static void loadAds(Context app, final ControllerData controllerData, final AdListCallback callback) {
        // Set near the end from the blocked-id builder.
        String blockInstanceIds;

        // A null config gets an empty result, with no bidding and no reporting.
        if (controllerData == null) {
            callback.onResult(Collections.<AdDataInfo>emptyList());
            return;
        }
        // Stays empty when there are no groups, so bidding is then requested for no ads.
        List<AdDataInfo> adsToBid = Collections.emptyList();//最终要请求竞价的广告集合
        boolean isEmptyDueToGroups = controllerData.getGroups() == null || controllerData.getGroups().isEmpty();
        // Passed to every checkAdAllowed call in this method, and read at the end as the
        // blocked-id text for the report.
        final StringBuilder blockInstanceIdsTemp = new StringBuilder();//屏蔽的广告id集
        List<AdDataInfo> allAds;//所有广告
        // With no groups, the only work done is to report whether the group list was null or
        // empty.
        if (isEmptyDueToGroups) {//没有对应的广告组
            if (controllerData.getGroups() == null) {
                DecodeUtils.a("");
                controllerData.getPlacementId();
                AnalyticsManager.reportEvent();
            } else {
                DecodeUtils.a("");
                controllerData.getPlacementId();
                AnalyticsManager.reportEvent();
            }
        }
        // 过滤当前广告组控制配置
        else if (controllerData.getCloudSmithEnable() != 1) {//未开启云雀
            // Any flag value other than 1 takes this plain path: all ads of all groups in group
            // order, minus those checkAdAllowed returns true for.
            allAds = new ArrayList<>();//广告集合
            //合并出广告集合
            if (controllerData.getGroups() != null && !controllerData.getGroups().isEmpty()) {
                for (GroupData group : controllerData.getGroups()) {
                    if (group.getAdList() == null || group.getAdList().isEmpty()) {
                        continue;
                    }
                    allAds.addAll(group.getAdList());
                }
            }

            List<AdDataInfo> ads = new ArrayList<>();//未被屏蔽的广告
            for (AdDataInfo adDataInfo : allAds) {
                // An ad is kept only when checkAdAllowed returns false; a true result counts as
                // blocked.
                if (!AdPlacementUtils.checkAdAllowed(app, controllerData.getPlacementId(), adDataInfo, blockInstanceIdsTemp)) {
                    ads.add(adDataInfo);
                }
            }
            adsToBid = ads;
            DecodeUtils.a("");
            joinInstanceIds(adsToBid);
            AnalyticsManager.reportEvent();
        } else {
            // Cloud path: allAds starts as every group's ads and is narrowed below to the ads not
            // yet decided group by group.
            allAds = new ArrayList<>();//广告集合
            //合并出广告集合
            if (controllerData.getGroups() != null && !controllerData.getGroups().isEmpty()) {
                for (GroupData group : controllerData.getGroups()) {
                    if (group.getAdList() == null || group.getAdList().isEmpty()) {
                        continue;
                    }
                    allAds.addAll(group.getAdList());
                }
            }
            DecodeUtils.a("");
            joinInstanceIds(allAds);
            AnalyticsManager.reportEvent();
            List<AdDataInfo> ads = new ArrayList<>();
            // getGroups is non-null here because the null and empty cases went to the first
            // branch.
            for (GroupData group : controllerData.getGroups()) {
                String placementId = controllerData.getPlacementId();
                Pair<AdDataInfo, List<AdDataInfo>> result = null;
                if (group != null && group.getAdList() != null && !group.getAdList().isEmpty()) {
                    List<AdDataInfo> ads01 = group.getAdList();
                    long groupId = group.getGroupId();

                    StringBuilder stringBuilder = new StringBuilder();
                    AppStatsUtil.appendPair(stringBuilder, "", placementId);

                    // Reads the instance id stored for this placement and group; -1 means none is
                    // stored.
                    long instanceId =
                            // 读取该广告组缓存的广告实例 id
                            ManufacturerUtils.getLongV1(app,
                                    stringBuilder.
                                            append(DecodeUtils.a("")).
                                            append(groupId).
                                            toString(),
                                    -1L);

                    AdDataInfo cacheAd = null;//最终要请求的广告
                    // A stored id that matches no ad in the group leaves cacheAd null, as if
                    // nothing were stored.
                    if (instanceId >= 0) {
                        for (AdDataInfo instance : ads01) {
                            if (instance.getInstanceId() == instanceId) {
                                cacheAd = instance;
                                break;
                            }
                        }
                    }

                    // With no stored match and with cloud config, the default level picks the ad.
                    // Without cloud config cacheAd stays null, and the group's ads stay in allAds
                    // for the loop after this one.
                    if ((cacheAd == null)//本地无缓存
                            && group.getCloudsmith() != null//有云雀配置
                    ) {
                        if (app == null || TextUtils.isEmpty(placementId)) {
                            cacheAd = null;
                        } else {
                            List<AdDataInfo> ads02 = group.getAdList();
                            if (ads02 == null || ads02.isEmpty()) {
                                cacheAd = null;
                            } else {
                                // Levels count from 1, so defaultLevel 3 picks the third ad at
                                // index 2; a level of 0 or less is clamped to the first ad.
                                int index = group.getCloudsmith().getDefaultLevel() - 1;//本地无缓存时默认level的index
                                if (index < 0) {//level配置错误
                                    index = 0;
                                }
                                // A level past the end, such as 5 in a group of 3, leaves cacheAd
                                // null and stores nothing.
                                if (index < ads02.size()) {//默认level未越界
                                    cacheAd = ads02.get(index);
                                    long groupId02 = group.getGroupId();
                                    long instanceId02 = cacheAd.getInstanceId();
                                    DecodeUtils.a("");
                                    DecodeUtils.a("");
                                    StringBuilder stringBuilder02 = new StringBuilder();
                                    AppStatsUtil.appendPair(stringBuilder02, "", placementId);
                                    // The chosen id is stored under the same key read above, so
                                    // the next load finds it as the cached ad.
                                    ManufacturerUtils.putLongV1(app,
                                            stringBuilder02.
                                                    append(DecodeUtils.a("")).
                                                    append(groupId02).
                                                    toString(),
                                            instanceId02);

                                    // 将该广告组的两项计数缓存置 0
                                    ManufacturerUtils.putIntV1(app,
                                            AdPlacementUtils.buildGroupKey(groupId02, placementId), 0);
                                    ManufacturerUtils.putIntV1(app,
                                            AdPlacementUtils.buildInstanceKey(groupId02, placementId), 0);
                                }
                            }
                        }
                    }
                    // Collects the ads of this group found blocked, starting with cacheAd itself
                    // when it is blocked.
                    List<AdDataInfo> finalAds = new ArrayList<>();//屏蔽后的广告
                    if (cacheAd != null) {
                        // Only a blocked cached ad starts the search for a replacement; an allowed
                        // one is used as is, and finalAds stays empty.
                        if (AdPlacementUtils.checkAdAllowed(app, placementId, cacheAd, blockInstanceIdsTemp)) {
                            finalAds.add(cacheAd);
                            int size = ads01.size();
                            int index = (group.getCloudsmith() != null ? group.getCloudsmith().getDefaultLevel() : 0) - 1;//本地无缓存时默认level的index
                            if (index < 0) {//level配置错误
                                index = 0;
                            }
                            if (index >= size) {//默认level越界
                                index = 0;
                            }
                            // Visits the other size-1 positions with wrap-around, starting after
                            // the default-level index rather than after cacheAd's own position.
                            // For size 4 and defaultLevel 2, index is 1 and i runs 2, 3, 4,
                            // reading ads 2, 3 and 0; ad 1 is not visited.
                            for (int i = index + 1; i < index + size; i++) {
                                AdDataInfo nextAd = null;
                                if (i >= size) {
                                    nextAd = ads01.get(i - size);
                                } else {
                                    nextAd = ads01.get(i);
                                }
                                // The ad carrying the cached id is already first in finalAds, so
                                // it is skipped wherever it sits.
                                if (nextAd.getInstanceId() == cacheAd.getInstanceId()) {
                                    continue;
                                }
                                if (!AdPlacementUtils.checkAdAllowed(app, placementId, nextAd, blockInstanceIdsTemp)) {
                                    // The first allowed ad replaces the blocked cached one; the
                                    // blocked ads checked before it stay in finalAds.
                                    cacheAd = nextAd;
                                    break;
                                } else {
                                    finalAds.add(nextAd);
                                }
                            }
                            // If no replacement was found, cacheAd is still the blocked first
                            // entry of finalAds, so the group yields no ad.
                            if (finalAds.contains(cacheAd)) {//组内无未屏蔽的广告
                                cacheAd = null;
                            }
                        }
                    }
                    result = new Pair<>(cacheAd, finalAds);
                }
                if (result != null) {
                    AdDataInfo firstCache = result.first;
                    if (firstCache != null) {
                        ads.add(firstCache);
                    }
                    List<AdDataInfo> otherAdDatas = result.second;
                    if (otherAdDatas != null && !otherAdDatas.isEmpty()) {
                        // Blocked ads of this group are dropped from allAds so the later loop does
                        // not check them again.
                        allAds.removeAll(otherAdDatas);//将广告组中已检查为屏蔽的广告移除
                    }
                }
            }
            // What remains is every ad neither chosen nor found blocked by the group step,
            // including all ads of groups that yielded nothing there.
            allAds.removeAll(ads);
            for (AdDataInfo ad : allAds) {
                if (!AdPlacementUtils.checkAdAllowed(app, controllerData.getPlacementId(), ad, blockInstanceIdsTemp)) {
                    // Platform 4 ads are left out of this pass, but the pass below can still add
                    // them.
                    if (ad.getPlatformId() == 4) {
                        continue;
                    }
                    ads.add(ad);
                }
            }
            // With exactly one ad so far, every allowed ad left in allAds is appended, platform 4
            // included, after the ads already in the list.
            if (ads.size() == 1) {//仅剩一个广告时，再补入其余未被屏蔽的广告
                for (AdDataInfo ad : allAds) {
                    if (!AdPlacementUtils.checkAdAllowed(app, controllerData.getPlacementId(), ad, blockInstanceIdsTemp)) {
                        ads.add(ad);
                    }
                }
            }
            adsToBid = ads;
            DecodeUtils.a("");
            joinInstanceIds(adsToBid);
            AnalyticsManager.reportEvent();
        }
        // The requested ids for the report, in the same order as the bid list.
        String reqInstanceIds = joinInstanceIds(adsToBid);
        DecodeUtils.a("");
        AnalyticsManager.reportEvent();
        DecodeUtils.a("");
        AnalyticsManager.reportEvent();

        // Drops the last character of the blocked-id text; an empty builder gives the DecodeUtils
        // value instead.
        if (blockInstanceIdsTemp.length() > 0) {
            blockInstanceIds = blockInstanceIdsTemp.substring(0, blockInstanceIdsTemp.length() - 1);
        } else {
            blockInstanceIds = DecodeUtils.a("");
        }
        // 上报广告上下文
        try {
            // Reporting runs only when an agent interface is configured.
            if (AdConfigManager.getInstance().getIggAgentInterface() != null) {
                String uniKey = DecodeUtils.a("") + controllerData.getPlacementId() + DecodeUtils.a("");

                List<AdDataInfo> allAdsForReport = new ArrayList<>();// 广告集合
                // 合并出广告集合
                if (controllerData.getGroups() != null && !controllerData.getGroups().isEmpty()) {
                    for (GroupData group : controllerData.getGroups()) {
                        if (group.getAdList() == null || group.getAdList().isEmpty()) {
                            continue;
                        }
                        allAdsForReport.addAll(group.getAdList());
                    }
                }

                // The report content joins the placement key, all configured ids, the requested
                // ids and the blocked ids, with DecodeUtils separators between them.
                String dataUnikey = uniKey +
                        joinInstanceIds(allAdsForReport) +
                        DecodeUtils.a("") +
                        reqInstanceIds +
                        DecodeUtils.a("") +
                        blockInstanceIds
                        ;


                RequestInfo requestInfo = new RequestInfo();
                requestInfo.content = dataUnikey;

                AdReportHelper.reportIfDue(requestInfo);
            }
        } catch (Throwable e) {
            // Any Throwable raised while reporting is printed here and does not stop the bid
            // request below.
            e.printStackTrace();
        }
        // The callback wraps adsToBid itself, so the bid result reorders that same list object.
        BidRequestSender.requestBids(app, controllerData.getPlacementId(), adsToBid, new BidSortCallback(adsToBid, callback));
    }

    // 竞价结束的广告加载回调类
    public static final class BidSortCallback extends BidResultCallback {

        /**
         * The same list object that loadAds built; onBidResult mutates it and then delivers it.
         */
        public final List<AdDataInfo> ads;

        public final AdListCallback callback;

        public BidSortCallback(List<AdDataInfo> availableAds, AdListCallback callback) {
            this.ads = availableAds;
            this.callback = callback;
        }

        // 根据竞价结果排序广告集合：有竞价结果的广告按 weightEcpm 插入，
        // 参与竞价但没有结果的广告被移除，不参与竞价的广告保留原顺序
        @Override
        public final void onBidResult(LongSparseArray<BidInfo> bidResultArray) {
            DecodeUtils.a("");
            AnalyticsManager.reportEvent();
            List<AdDataInfo> matchBidResultAds = new ArrayList<>();
            List<AdDataInfo> notMatchBidResultAds = new ArrayList<>();
            // Ads with bidType 0 take no part in sorting and keep their relative order.
            for (AdDataInfo adDataInfo : ads) {
                if (adDataInfo.getBidType() == 0) {
                    continue;
                }
                // Results are looked up by instance id; a bidding ad with no entry is dropped from
                // the list.
                BidInfo bidInfo = bidResultArray.get(adDataInfo.getInstanceId());
                if (bidInfo != null) {
                    adDataInfo.setBidInfo(bidInfo);
                    matchBidResultAds.add(adDataInfo);
                } else {
                    notMatchBidResultAds.add(adDataInfo);
                }
            }
            // After both removals, only the non-bidding ads remain, in their original order.
            ads.removeAll(matchBidResultAds);
            ads.removeAll(notMatchBidResultAds);

            int listSize = matchBidResultAds.size();
            // Each matched ad goes before the first ad with a strictly lower weightEcpm, or at the
            // end, so ties land after. With a list of 5, 3 and a matched 4, the result is 5, 4, 3;
            // a second 4 then goes after the first 4.
            for (int i = 0; i < listSize; i++) {
                // Taking index 0 each time inserts the matched ads in their original order.
                AdDataInfo sortAd = matchBidResultAds.remove(0);
                int index = ads.size();
                for (int j = 0; j < ads.size(); j++) {
                    AdDataInfo compareAd = ads.get(j);
                    if (sortAd.getWeightEcpm() > compareAd.getWeightEcpm()) {
                        index = j;
                        break;
                    }
                }
                ads.add(index, sortAd);
            }

            List<AdDataInfo> newAvailableAds = ads;//最终的排序结果

            DecodeUtils.a("");
            joinInstanceIds(newAvailableAds);
            AnalyticsManager.reportEvent();
            // A null callback means the sorted list is built but never delivered.
            if (callback != null) {
                callback.onResult(newAvailableAds);
            }
        }
    }
}
