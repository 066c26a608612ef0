/*
 * Turns one AdRequestData response into lookup tables and pushes per-placement settings into the
 * AdConfigManager singleton. The constructor copies the global fields and indexes ad networks by
 * id. It then walks each placement's ControllerData, stamping strategy data onto it and
 * registering its placement id by cache type and ad type. Walking its groups, it stamps every
 * AdDataInfo with placement, types, index, cache type, banner size and a CPM weight. Networks are
 * indexed before placements because the weight lookup reads adnDataById. A null response leaves
 * every field at its default.
 */
package app.config2;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.AdRequestData;
import com.adsdk.base.main.ad.data.AdnData;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.ad.data.GlobalConfig;
import com.adsdk.base.main.ad.data.GroupData;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import extra.AdExtraInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告控制类
 */

public final class AdDataParser {
    /**
     * Stays null when the constructor gets null data.
     */
    public GlobalConfig globalConfig;
    /** 平台 8 的广告id */
    public ArrayList adIds = new ArrayList();
    /** key - 广告位  value - 广告配置 */
    public HashMap<String, ControllerData> controllerDataByPlacement = new HashMap<>();
    /** key - 广告平台id */
    public SparseArray<AdnData> adnDataById = new SparseArray<AdnData>();

    /** 上报事件id */
    public ArrayList reportEventIds = new ArrayList();

    /** 策略ID，默认为-1 */
    public long strategyId = -1;

    /** 国家代码，默认为"" */
    public String country = DecodeUtils.a("");


    /** 是否是测试模式标志位， 默认为0 */
    public int testMode = 0;
    /** 策略版本号 */
    public long strategyVersion = -1;
    /** 请求id */
    public String requestId = DecodeUtils.a("");

    /**
     * Set last, straight from the response; stays null if the constructor received null.
     */
    public List<Double> uarxValues;

    public AdDataParser(@Nullable AdRequestData data) {
        // Null data is allowed and skips all parsing, leaving defaults such as strategyId -1,
        // strategyVersion -1 and testMode 0.
        if (data != null) {
            globalConfig = data.getGlobalConfig();
            //广告请求是否是测试模式
            testMode = data.isTest() ? 1 : 0;
            //广告请求的策略id
            strategyId = data.getStrategyId();
            //国家代码
            country = data.getCountry();
            //策略的版本号
            strategyVersion = data.getStrategyVersion();
            //广告请求的请求id
            requestId = data.getRequestId();
            // Ids are appended, so duplicates in the response are kept.
            if (data.getReportEventIds() != null && !data.getReportEventIds().isEmpty()) {
                reportEventIds.addAll(data.getReportEventIds());
            }
            // One AdExtraInfo is built per response and the same object is passed to every
            // controller and ad instance below. Its fields are filled crosswise: configSource gets
            // the country, sessionId the request id, configTimestamp the strategy version and
            // requestId the strategy id.
            AdExtraInfo adExtraInfo = new AdExtraInfo();
            adExtraInfo.configSource = country;
            adExtraInfo.sessionId = requestId;
            adExtraInfo.configTimestamp = strategyVersion;
            adExtraInfo.requestId = strategyId;

            // Networks are indexed first so the weight lookup in the instance loop can find them;
            // a repeated adnId keeps the last entry.
            List<AdnData> adnDataList = data.getAdns();
            if (adnDataList != null) {
                for (AdnData adnData : adnDataList) {
                    // 按广告平台id保存平台数据
                    adnDataById.put(adnData.getAdnId(), adnData);
                }
            }

            // Each controller is stored by placement id, so with a repeated placement id the map
            // keeps the later controller, though both are still processed below.
            List<ControllerData> controllerDatas = data.getData();
            if (controllerDatas != null) {
                for (ControllerData controllerData : controllerDatas) {
                    // ControllerData为广告位的控制数据
                    String placementId = controllerData.getPlacementId();
                    controllerDataByPlacement.put(placementId, controllerData);
                    // The setters are called on the response's own ControllerData objects.
                    controllerData.setStrategyId(strategyId);
                    controllerData.setCountry(country);
                    controllerData.setPoolTest(testMode);
                    controllerData.setAdExtraInfo(adExtraInfo);

                    // Rewarded 激励 Interstitial 插屏 Banner Native AppOpen 开屏，
                    // adType = 2代表插屏广告
                    int adType = controllerData.getAdType();
                    // Cache type 2 registers the placement as one-time cached. Type 1 registers it
                    // as generic cached with its cache count and binary config. Type 3 registers
                    // it as load-directly, only for ad type 5. Any other cache type registers
                    // nothing.
                    switch (controllerData.getCacheType()) {
                        case 2:
                            // 单次
                            if (adType == 2) {
                                AdConfigManager.getInstance().setInterstitialOneTimeCachedPlacementId(placementId);
                            } else if (adType == 3) {
                                AdConfigManager.getInstance().setNativeOneTimeCachedPlacementId(placementId);
                            } else if (adType == 1) {
                                // One setter serves both banner sizes, keyed by 1001 here and by
                                // 1002 for ad type 8.
                                AdConfigManager.getInstance().setBannerOneTimeCachedPlacementId(1001, placementId);
                            } else if (adType == 7) {
                                AdConfigManager.getInstance().setMixBannerNativeOneTimeCachedPlacementId(placementId);
                            } else if (adType == 4) {
                                AdConfigManager.getInstance().setRewardedOneTimeCachedPlacementId(placementId);
                            } else if (adType == 6) {
                                AdConfigManager.getInstance().setRewardedInterstitialOneTimeCachedPlacementId(placementId);
                            } else if (adType == 5) {
                                AdConfigManager.getInstance().setAppOpenOneTimeCachedPlacementId(placementId);
                            } else if (adType == 8) {
                                AdConfigManager.getInstance().setBannerOneTimeCachedPlacementId(1002, placementId);
                            }
                            break;
                        case 1:
                            // 普通缓存
                            if (adType == 2) {
                                AdConfigManager.getInstance().setInterstitialGenericCachedPlacementId(placementId);
                                AdConfigManager.getInstance().setInterstitialGenericCachedCacheCount(controllerData.getCacheCount());
                                AdConfigManager.getInstance().setInterstitialGenericCachedBinaryConfig(controllerData.getBinaryConfig());
                            } else if (adType == 3) {
                                AdConfigManager.getInstance().setNativeGenericCachedPlacementId(placementId);
                                AdConfigManager.getInstance().setNativeGenericCachedCacheCount(controllerData.getCacheCount());
                                AdConfigManager.getInstance().setNativeGenericCachedBinaryConfig(controllerData.getBinaryConfig());
                            } else if (adType == 1) {
                                AdConfigManager.getInstance().setBannerGenericCachedPlacementId(1001, placementId);
                                AdConfigManager.getInstance().setBannerGenericCachedCacheCount(1001, controllerData.getCacheCount());
                                AdConfigManager.getInstance().setBannerGenericCachedBinaryConfig(1001, controllerData.getBinaryConfig());
                            } else if (adType == 7) {
                                AdConfigManager.getInstance().setMixBannerNativeGenericCachedPlacementId(placementId);
                                AdConfigManager.getInstance().setMixBannerNativeGenericCachedCacheCount(controllerData.getCacheCount());
                                AdConfigManager.getInstance().setMixBannerNativeGenericCachedBinaryConfig(controllerData.getBinaryConfig());
                            } else if (adType == 4) {
                                AdConfigManager.getInstance().setRewardedGenericCachedPlacementId(placementId);
                                AdConfigManager.getInstance().setRewardedGenericCachedCacheCount(controllerData.getCacheCount());
                                AdConfigManager.getInstance().setRewardedGenericCachedBinaryConfig(controllerData.getBinaryConfig());
                            } else if (adType == 6) {
                                AdConfigManager.getInstance().setRewardedInterstitialGenericCachedPlacementId(placementId);
                                AdConfigManager.getInstance().setRewardedInterstitialGenericCachedCacheCount(controllerData.getCacheCount());
                                AdConfigManager.getInstance().setDefaultCachedBinaryConfig(controllerData.getBinaryConfig());
                            } else if (adType == 5) {
                                AdConfigManager.getInstance().setAppOpenGenericCachedPlacementId(placementId);
                                AdConfigManager.getInstance().setAppOpenGenericCachedCacheCount(controllerData.getCacheCount());
                                AdConfigManager.getInstance().setAppOpenGenericCachedBinaryConfig(controllerData.getBinaryConfig());
                            } else if (adType == 8) {
                                AdConfigManager.getInstance().setBannerGenericCachedPlacementId(1002, placementId);
                                AdConfigManager.getInstance().setBannerGenericCachedCacheCount(1002, controllerData.getCacheCount());
                                AdConfigManager.getInstance().setBannerGenericCachedBinaryConfig(1002, controllerData.getBinaryConfig());
                            }
                            break;
                        case 3:
                            // 本地缓存，只处理开屏广告
                            if (adType == 5) {
                                AdConfigManager.getInstance().setLoadDirectlyPlacementId(placementId);
                            }
                            break;
                    }
                    // Instance ids from all groups of this controller are joined into one string,
                    // each preceded by a decoded separator.
                    List<GroupData> groups = controllerData.getGroups();
                    if (groups != null && !groups.isEmpty()) {
                        StringBuilder instanceIds = new StringBuilder();
                        for (GroupData groupData : groups) {
                            // GroupData标识广告策略group内的广告列表adList
                            List<AdDataInfo> adList = groupData.getAdList();
                            if (adList != null && !adList.isEmpty()) {
                                // The index restarts at 0 for every group, so it is the position
                                // within that group's adList. Example: a group with three ads gets
                                // 0, 1, 2, and the next group starts again at 0.
                                int adInfoIndex = 0;
                                for (AdDataInfo data_adList : adList) {
                                    // AdDataInfo 广告实例信息
                                    instanceIds.append(DecodeUtils.a("QQ==")).append(data_adList.getInstanceId());
                                    // Platform 8 ad ids are gathered across all placements;
                                    // duplicates are kept.
                                    if (data_adList.getPlatformId() == 8) {
                                        adIds.add(data_adList.getAdId());
                                    }
                                    //设置广告实例的placement
                                    data_adList.setPlacementId(placementId);
                                    //设置广告实例的外层广告类型
                                    data_adList.setControllerDataAdType(controllerData.getAdType());
                                    //设置广告实例的外层策略模式
                                    data_adList.setControllerDataStrategyMode(controllerData.getStrategyMode());
                                    /*
                                     * 设置广告实例的策略信息，包括策略id、国家代码、策略版本号和请求id
                                     */
                                    data_adList.setAdExtraInfo(adExtraInfo);

                                    //设置广告实例所在广告位GroupData的广告list中的实例下标
                                    data_adList.setIndex(adInfoIndex++);
                                    //设置广告实例外层的缓存类型
                                    data_adList.setCacheType(controllerData.getCacheType());
                                    //根据广告类型设置banner尺寸
                                    if(adType==1){
                                        // Ad type 1 maps to 1001, and types 8 and 7 share 1002.
                                        // Any other type keeps whatever size the instance already
                                        // had.
                                        data_adList.setBannerSize(1001);
                                    } else if (adType==8){
                                        data_adList.setBannerSize(1002);
                                    }else if (adType==7){
                                        data_adList.setBannerSize(1002);
                                    }
                                    //设置广告实例价值权重
                                    data_adList.setCpmValueWeights(1.0);
                                    //获取广告平台的cpm价值权重
                                    AdnData adnData = adnDataById.get(data_adList.getPlatformId());
                                    // The default weight 1.0 set above stays unless the network's
                                    // map yields a non-zero value. The lookup uses the instance's
                                    // own ad type as a string key and falls back to a second key
                                    // when that entry is missing or zero. Example: the type key
                                    // maps to 0.0 and the fallback key to 1.5, so 1.5 is set. If
                                    // both are missing or zero the weight stays 1.0.
                                    Map<String, Double> adnValueWeightsMap = adnData != null ? adnData.getCpmValueWeights() : null;
                                    if (adnValueWeightsMap != null) {
                                        //根据广告类型获取该广告的价值权重
                                        Double weight = adnValueWeightsMap.get(String.valueOf(data_adList.getAdType()));
                                        // The null check short-circuits, so weight is non-null
                                        // when it is unboxed for the comparison with 0.
                                        if (weight == null || weight == 0) {
                                            //为空或为0时改用另一个键的权重
                                            weight = adnValueWeightsMap.get(DecodeUtils.a("XQ=="));
                                        }
                                        if (weight != null && weight != 0) {
                                            //如果不为null就设置该广告实例的价格权重
                                            data_adList.setCpmValueWeights(weight);
                                        }
                                    }
                                }
                            }
                        }
                        // substring from index 1 drops the first character of the joined text. If
                        // every group's adList was null or empty the builder is empty and
                        // substring throws. The catch then leaves the controller's instance ids
                        // unset.
                        try {
                            controllerData.setInstanceIds(instanceIds.substring(1, instanceIds.length()));
                        } catch (Exception e) {
                        }
                    }
                }
            }
            uarxValues = data.getUarx();
        }
    }
}
