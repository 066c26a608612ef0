/*
 * Decides whether an ad instance is still inside a retry wait window, using a per-instance count
 * and timestamp kept in key-value storage through ManufacturerUtils. recordRetryCount writes those
 * two values, and shouldRetry reads them back. shouldRetry picks a wait in seconds from a
 * threshold table that getRetryIntervals resolves from instance, network, global, then static
 * default config. Each shouldRetry decision is passed to setRetryLimited, which reports and stores
 * a per-instance flag only when it changes.
 */
package ads.retry;

import android.content.Context;

import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.AdnData;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.ad.data.GlobalConfig;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import app.limit.LimitType;
import logging.DebugLog;
import app.ad.report2.AdReporter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * All members are static, so the default table and the stored per-instance values are shared by
 * every caller.
 */
public final class AdRetryPolicy {//广告自动重试策略

    /**
     * Fallback table, filled lazily and returned by reference. Every entry maps to 0, so when it
     * is used shouldRetry always ends with a non-positive interval and returns false.
     */
    public static TreeMap<String, Integer> retryIntervals;

    /**
     * The first non-empty table wins, checked in this order: the instance's own, then the
     * network's (by platform id), then the global config, then the static default.
     */
    public static TreeMap<String, Integer> getRetryIntervals(AdDataInfo adDataInfo) {
        if (adDataInfo.getRequestRetryInterval() != null && !adDataInfo.getRequestRetryInterval().isEmpty()) {
            return sortIntervals(adDataInfo.getRequestRetryInterval());
        }
        AdnData adnData = AdConfigManager.getInstance().getAdnData(adDataInfo.getPlatformId());
        if (adnData != null && adnData.getRequestRetryInterval() != null && !adnData.getRequestRetryInterval().isEmpty()) {
            return sortIntervals(adnData.getRequestRetryInterval());
        }
        GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();
        if (globalConfig != null && globalConfig.getRequestRetryInterval() != null && !globalConfig.getRequestRetryInterval().isEmpty()) {
            return sortIntervals(globalConfig.getRequestRetryInterval());
        }
        // Refills only when the table is null or empty, so entries added earlier by any caller are
        // kept.
        if (retryIntervals == null || retryIntervals.isEmpty()) {
            if (retryIntervals == null) {
                retryIntervals = new TreeMap<>();
            }
            retryIntervals.put(DecodeUtils.a(""), 0);
            retryIntervals.put(DecodeUtils.a(""), 0);
            retryIntervals.put(DecodeUtils.a(""), 0);
            retryIntervals.put(DecodeUtils.a(""), 0);
        }
        return retryIntervals;
    }

    /**
     * Every key must parse as an int or a NumberFormatException is thrown. A null value throws
     * NullPointerException. A null map yields an empty TreeMap.
     */
    public static TreeMap<String, Integer> sortIntervals(Map<String, Integer> map) {
        final TreeMap<String, Integer> sorted = new TreeMap<>();
        if (map != null) {
            final ArrayList<String> keys = new ArrayList<>(map.keySet());
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    final int i1 = Integer.parseInt(o1);
                    final int i2 = Integer.parseInt(o2);
                    return i1 - i2;
                }
            });
            for (String key : keys) {
                Integer value = map.get(key);
                Objects.requireNonNull(value);
                sorted.put(key, value);
            }
        }
        return sorted;
    }

    /**
     * A count of 0 resets both stored values to 0. Otherwise it stores the current time and adds
     * to the stored count, so a stored 2 plus a limitedCount of 1 becomes 3.
     */
    public static void recordRetryCount(Context context, int limitedCount, long instanceId) {
        long time = System.currentTimeMillis();
        if (limitedCount == 0) {
            time = 0;
        }
        String key = OutlineUtil.appendString(DecodeUtils.a(""), instanceId);
        ManufacturerUtils.putLongV1(context, key, time);

        String key2 = OutlineUtil.appendString(DecodeUtils.a(""), instanceId);
        int limitedCount2 = 0;
        if (limitedCount != 0) {
            limitedCount2 = ManufacturerUtils.getIntV1(context, key2, 0) + limitedCount;
        }
        DecodeUtils.a("");
        DecodeUtils.a("");
        DebugLog.log();
        ManufacturerUtils.putIntV1(context, key2, limitedCount2);
    }

    /**
     * Nothing happens when adDataInfo is null or the stored flag already equals z.
     */
    public static void setRetryLimited(final Context context, AdDataInfo adDataInfo, final boolean z) {
        if (adDataInfo != null) {
            long instanceId = adDataInfo.getInstanceId();
            String key2 = OutlineUtil.appendString(DecodeUtils.a(""), instanceId);
            final boolean boolV1 = ManufacturerUtils.getBooleanV1(context, key2, false);
            if (boolV1 != z) {
                final AdDataInfo adDataInfo2 = adDataInfo;
                AdConfigManager.getInstance().checkTimeAndLoadConfiguration(adDataInfo.getPlacementId(), new AdConfigManager.ControllerDataCallback() {
                    @Override
                    public void onControllerDataLoaded(@Nullable ControllerData controllerData) {
                        // Without controller data, neither the report nor the store runs, so the
                        // flag stays unchanged and a later call with the same z tries again.
                        if (controllerData == null) {
                            return;
                        }
                        // The report sends 1 for limited and 2 for not limited. The flag is stored
                        // after the report, inside the callback.
                        AdReporter.reportAdDisplayInfo(controllerData.getStrategyId(), controllerData.getCountry(), controllerData.getPlacementId(), adDataInfo2, LimitType.REQUEST_RETRY_LIMITED, z ? 1 : 2);
                        String str = OutlineUtil.appendString(DecodeUtils.a(""), adDataInfo2.getInstanceId());
                        ManufacturerUtils.putBooleanV1(context, str, z);
                    }
                });
            }
        }
    }

    /**
     * Strings without the prefix are ignored. A prefixed string that splits into exactly two parts
     * yields three derived keys for its numeric id, unless that id is in the first list. Any other
     * prefixed string is added as it is.
     */
    public static void collectKeys(ArrayList<Long> arrayList, String str, ArrayList<String> arrayList2) {
        if (str.startsWith(DecodeUtils.a(""))) {
            String[] split = str.split(DecodeUtils.a(""));
            if (split.length == 2) {
                // A non-numeric second part throws NumberFormatException to the caller.
                long parseLong = Long.parseLong(split[1]);
                if (!arrayList.contains(Long.valueOf(parseLong))) {
                    arrayList2.add(OutlineUtil.appendString(DecodeUtils.a(""), parseLong));
                    DecodeUtils.a("");
                    DebugLog.log();
                    arrayList2.add(OutlineUtil.appendString(DecodeUtils.a(""), parseLong));
                    DecodeUtils.a("");
                    DebugLog.log();
                    arrayList2.add(OutlineUtil.appendString(DecodeUtils.a(""), parseLong));
                    DecodeUtils.a("");
                    DebugLog.log();
                    return;
                }
                return;
            }
            DecodeUtils.a("");
            DebugLog.log();
            arrayList2.add(str);
        }
    }

    /**
     * Returns true, and marks the instance limited, only while the time since the stored timestamp
     * is within the interval chosen for the stored count. Each return path calls setRetryLimited
     * with the same result.
     */
    public static boolean shouldRetry(Context context, AdDataInfo adDataInfo) {
        long instanceId = adDataInfo.getInstanceId();
        String key2 = OutlineUtil.appendString(DecodeUtils.a(""), instanceId);
        int intV1 = ManufacturerUtils.getIntV1(context, key2, 0);
        DecodeUtils.a("");
        DecodeUtils.a("");
        DebugLog.log();
        // A count of 0 means nothing has been recorded, so there is no wait.
        if (intV1 == 0) {
            setRetryLimited(context, adDataInfo, false);
            return false;
        }
        // -1 stands for "no interval found". Any exception in the block leaves it in place, and an
        // empty table throws at numArr[-1], which has the same effect.
        Integer i = -1;
        try {
            TreeMap<String, Integer> retryIntervals2 = getRetryIntervals(adDataInfo);
            // Thresholds are re-parsed into integers so they are compared numerically. String
            // order would put "10" before "2".
            TreeSet<Integer> sortedSet = new TreeSet<>();
            for (Map.Entry<String, Integer> next : retryIntervals2.entrySet()) {
                sortedSet.add(Integer.parseInt(next.getKey()));
            }
            final Integer[] numArr = sortedSet.toArray(new Integer[0]);
            int intValue = numArr[numArr.length - 1];
            // The ascending loop keeps the last threshold that is at or below the count. With
            // {1:30, 3:60, 5:120}, a count of 4 picks 3, giving 60 s. A count of 7 is at or above
            // the largest threshold, so it gets 120 s.
            if (intV1 < intValue) {
                for (Integer num : sortedSet) {
                    if (intV1 >= num) {
                        i = retryIntervals2.get(String.valueOf(num));
                    }
                }
            } else {
                i = retryIntervals2.get(String.valueOf(intValue));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        DecodeUtils.a("");
        DecodeUtils.a("");
        DebugLog.log();
        if (i <= 0) {
            setRetryLimited(context, adDataInfo, false);
            return false;
        }
        // The interval is in seconds, so 60 becomes 60000 ms.
        long j = i * 1000L;
        long longV1 = ManufacturerUtils.getLongV1(context, OutlineUtil.appendString(DecodeUtils.a(""), instanceId), 0L);
        new SimpleDateFormat(DecodeUtils.a(""), Locale.US).format(Long.valueOf(longV1));
        DecodeUtils.a("");
        DecodeUtils.a("");
        DebugLog.log();
        new SimpleDateFormat(DecodeUtils.a(""), Locale.US).format(Long.valueOf(longV1 + j));
        DecodeUtils.a("");
        DecodeUtils.a("");
        DebugLog.log();
        long currentTimeMillis = System.currentTimeMillis() - longV1;
        OutlineUtil.appendStringV5(DecodeUtils.a(""), instanceId, DecodeUtils.a("")).append(currentTimeMillis);
        DebugLog.log();
        // The test is strictly greater, so an elapsed time exactly equal to the interval still
        // counts as limited.
        if (currentTimeMillis > j) {
            DecodeUtils.a("");
            DecodeUtils.a("");
            DebugLog.log();
            setRetryLimited(context, adDataInfo, false);
            return false;
        }
        DecodeUtils.a("");
        DecodeUtils.a("");
        DebugLog.log();
        setRetryLimited(context, adDataInfo, true);
        return true;
    }
}
