/*
 * Tracks per-instance ad request and show counts as persisted two-part records, a timestamp and a
 * count, keyed from the instance id, and decides whether another request may go out.
 * isRequestAllowed and recordRequest both resolve a request frequency interval in the same order:
 * the ad unit, then the network data for its platform, then the global config. isRequestAllowed
 * compares the stored record with that interval and, when the result differs from a cached boolean
 * flag, asks AdConfigManager to reload configuration with a FrequencyLimitCallback. recordRequest
 * and addShowCount advance their counters and write the record back. collectIds turns a prefixed
 * token into derived keys.
 */
package ad.frequency;

import android.content.Context;
import android.text.TextUtils;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.AdnData;
import com.adsdk.base.main.ad.data.GlobalConfig;
import com.adsdk.base.main.ad.data.RequestFrequencyInterval;
import com.adsdk.base.main.ad.data.ShowFrequencyInterval;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import app.dialogs.AnalyticsManager;

import ad.runtime.FrequencyLimitCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class AdFrequencyHelper {
    /**
     * Adds keys for the instance id contained in the token, unless that id is already known.
     *
     * @param ids    known instance ids
     * @param token  token to inspect
     * @param tokens list that receives the resulting keys
     */
    public static void collectIds(ArrayList<Long> ids, String token, ArrayList<String> tokens) {
        // Tokens without the expected prefix add nothing to the list.
        if (token.startsWith(DecodeUtils.a(""))) {
            String[] textParts = token.split(DecodeUtils.a(""));
            // A two-part token carries a numeric instance id in its second part; Long.parseLong
            // throws NumberFormatException if that part is not a number.
            if (textParts.length == 2) {
                long instanceId = Long.parseLong(textParts[1]);
                // An id already in the list adds no keys, so repeated tokens for one instance are
                // not duplicated.
                if (ids.contains(instanceId)) {
                    return;
                }
                OutlineUtil.appendString(DecodeUtils.a(""), instanceId);
                // Two different keys are derived from the same instance id and both are added.
                tokens.add(OutlineUtil.appendString(DecodeUtils.a(""), instanceId));
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();
                OutlineUtil.appendString(DecodeUtils.a(""), instanceId);
                tokens.add(OutlineUtil.appendString(DecodeUtils.a(""), instanceId));
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();
            } else {
                // A token with any other part count is passed through whole.
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();
                tokens.add(token);
            }
        }
    }

    /**
     * Check if ad request frequency exceeds limit
     *
     * @param context  context
     * @param adDataInfo ad unit data
     * @return true if less than limit; false if exceeding limit
     */
    public static boolean isRequestAllowed(Context context, String from, AdDataInfo adDataInfo) {
        long instanceId = adDataInfo.getInstanceId();
        // The stored record is expected to hold the start of the current window and the request
        // count within it.
        String stringSp = ManufacturerUtils.getStringSpV1(context, OutlineUtil.appendString(DecodeUtils.a(""), instanceId));
        boolean ret;
        long lastTimestamp = 0;
        int storedNum = 0;
        // A missing or empty record, or one that does not split into exactly two parts, falls
        // through to the unlimited branch below.
        if (!TextUtils.isEmpty(stringSp)) {
            String[] strings = stringSp.split(DecodeUtils.a(""));
            if ((strings.length == 2)) {
                // A malformed number here throws and is not caught.
                lastTimestamp = Long.parseLong(strings[0]);
                storedNum = Integer.parseInt(strings[1]);
                SimpleDateFormat formatter = new SimpleDateFormat(DecodeUtils.a(""), Locale.US);
                formatter.format(lastTimestamp);
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();
                // The first non-null interval wins: the ad unit's own, then the network's for its
                // platform, then the global one.
                RequestFrequencyInterval requestFrequencyInterval = adDataInfo.getRequestFrequencyInterval();
                if (requestFrequencyInterval == null) {
                    AdnData adnData = AdConfigManager.getInstance().getAdnData(adDataInfo.getPlatformId());
                    if (adnData != null) {
                        requestFrequencyInterval = adnData.getRequestFrequencyInterval();
                    }
                }
                if (requestFrequencyInterval == null) {
                    GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();
                    if (globalConfig != null) {
                        requestFrequencyInterval = globalConfig.getRequestFrequencyInterval();
                    }
                }
                // With no interval found both stay 0, and the check below then always allows.
                long intervalSeconds = 0;
                int maxRequestTimes = 0;
                if (requestFrequencyInterval != null) {
                    // The configured interval is in seconds, so this variable holds milliseconds
                    // from here on.
                    intervalSeconds = requestFrequencyInterval.getInterval() * 1000L;
                    maxRequestTimes = requestFrequencyInterval.getLimit();
                    DecodeUtils.a("");
                    AnalyticsManager.reportEvent();
                }
                long currentTime = System.currentTimeMillis();
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();
                // For example, with a limit of 3 and an interval of 60 s, a record of 2 requests
                // 10 s ago gives 10000 < 60000 and 2 < 3, so the request is allowed. A record of 3
                // is denied, and it is allowed again once 60 s have passed. A limit of 0 or less
                // always allows.
                ret = maxRequestTimes <= 0 || currentTime - lastTimestamp >= intervalSeconds || storedNum < maxRequestTimes;
                boolean limit = !ret;
                // The cached flag holds the last known limit state for this instance.
                boolean cache = ManufacturerUtils.getBooleanFromSpV1(context, OutlineUtil.appendString(DecodeUtils.a(""), adDataInfo.getInstanceId()));

                // The reload is triggered only when the cached state disagrees with the new
                // result, and the callback is given the new limit state.
                if (cache != limit) {
                    AdConfigManager.getInstance().checkTimeAndLoadConfiguration(adDataInfo.getPlacementId(), new FrequencyLimitCallback(context, adDataInfo, limit));
                }

                return ret;
            }
        }

        // Unlimited
        ret = true;
        // No usable record means no requests are counted yet, so the request is always allowed.
        DecodeUtils.a("");
        adDataInfo.getInstanceId();
        AnalyticsManager.reportEvent();

        boolean cache = ManufacturerUtils.getBooleanFromSpV1(context, OutlineUtil.appendString(DecodeUtils.a(""), adDataInfo.getInstanceId()));
        // A cached "limited" flag is out of date here, so a reload is triggered with a callback
        // that carries false.
        if (cache) {
            AdConfigManager.getInstance().checkTimeAndLoadConfiguration(adDataInfo.getPlacementId(), new FrequencyLimitCallback(context, adDataInfo, false));
        }
        return ret;
    }

    /**
     * Record ad request info
     *
     * @param context  context
     * @param adDataInfo ad unit data
     */
    public static void recordRequest(Context context, String from, AdDataInfo adDataInfo) {
        long instanceId = adDataInfo.getInstanceId();
        String stringSp = ManufacturerUtils.getStringSpV1(context, OutlineUtil.appendString(DecodeUtils.a(""), instanceId));
        long lastTimestamp = 0;
        int storedNum = 0;
        // With no usable record, the timestamp stays 0, and the first recorded request therefore
        // always starts a new window.
        if (!TextUtils.isEmpty(stringSp)) {
            String[] strings = stringSp.split(DecodeUtils.a(""));
            if ((strings.length == 2)) {
                lastTimestamp = Long.parseLong(strings[0]);
                storedNum = Integer.parseInt(strings[1]);
                SimpleDateFormat formatter = new SimpleDateFormat(DecodeUtils.a(""), Locale.US);
                formatter.format(lastTimestamp);
                DecodeUtils.a("");
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();
            }
        }

        // The interval is resolved in the same order as in isRequestAllowed, so both methods apply
        // the same limit.
        RequestFrequencyInterval requestFrequencyInterval = adDataInfo.getRequestFrequencyInterval();
        if (requestFrequencyInterval == null) {
            AdnData adnData = AdConfigManager.getInstance().getAdnData(adDataInfo.getPlatformId());
            if (adnData != null) {
                requestFrequencyInterval = adnData.getRequestFrequencyInterval();
            }
        }
        if (requestFrequencyInterval == null) {
            GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();
            if (globalConfig != null) {
                requestFrequencyInterval = globalConfig.getRequestFrequencyInterval();
            }
        }
        // With no interval configured anywhere, nothing is written, and requests for this instance
        // stay uncounted.
        if (requestFrequencyInterval == null) {
            return;
        }
        // The value is in seconds here and is converted at the comparison below.
        long intervalSeconds = requestFrequencyInterval.getInterval();
        long currentTime = System.currentTimeMillis();

        // Reset the count once the interval has passed
        if (currentTime - lastTimestamp >= intervalSeconds * 1000L) {
            lastTimestamp = currentTime;
            storedNum = 1;
        } else {
            storedNum++;
        }

        SimpleDateFormat formatter = new SimpleDateFormat(DecodeUtils.a(""), Locale.US);
        formatter.format(lastTimestamp);
        DecodeUtils.a("");
        DecodeUtils.a("");
        AnalyticsManager.reportEvent();

        // The timestamp and count are joined by the separator, which gives the two-part shape that
        // the readers split.
        ManufacturerUtils.putStringV1(context, OutlineUtil.appendString(DecodeUtils.a(""), instanceId),
                lastTimestamp + DecodeUtils.a("") + storedNum);
    }

    /**
     * Adds one show of the ad unit to its persisted show count (增加展示次数).
     * The count restarts once the unit's show interval has passed.
     *
     * @param context     context
     * @param placementId placement the ad was shown for
     * @param adDataInfo  ad unit data
     */
    public static void addShowCount(Context context, String placementId, AdDataInfo adDataInfo) {
        // Null input is ignored rather than recorded.
        if (context == null || adDataInfo == null) {
            return;
        }
        long instanceId = adDataInfo.getInstanceId();
        String stringSp = ManufacturerUtils.getStringSpV1(context, OutlineUtil.appendString(DecodeUtils.a(""), instanceId));
        long firstShowTime = 0;
        int showCount = 0;
        if (!TextUtils.isEmpty(stringSp)) {
            String[] strings = stringSp.split(DecodeUtils.a(""));
            if ((strings.length == 2)) {
                firstShowTime = Long.parseLong(strings[0]);
                showCount = Integer.parseInt(strings[1]);
            }
        }
        ShowFrequencyInterval interval = adDataInfo.getShowFrequencyInterval();
        // A missing show interval becomes 0, which makes every show start a new window with a
        // count of 1.
        long intervalMillis = interval == null ? 0 : interval.getInterval() * 1000L;
        long now = System.currentTimeMillis();
        // A record that was never set (time 0) or a window that has expired restarts the count.
        // For example, with a 30 s interval, a first show at 100 s and shows at 110 s and 140 s
        // give counts 1, 2 and then 1 again.
        if (firstShowTime == 0 || intervalMillis <= 0 || now - firstShowTime >= intervalMillis) {
            firstShowTime = now;
            showCount = 1;
        } else {
            showCount++;
        }
        ManufacturerUtils.putStringV1(context, OutlineUtil.appendString(DecodeUtils.a(""), instanceId),
                firstShowTime + DecodeUtils.a("") + showCount);
    }
}
