/*
 * Decides from stored counters and a consumption config whether an ad instance has reached its
 * in-scene impression limit, and persists that decision. isRateLimited reads a stored time string
 * and two per-instance counters. It resolves thresholds through getConsumptionConfig and ends
 * every path in syncLimitFlag. syncLimitFlag writes the flag and reports it only when it differs
 * from the stored value. Keys are built by concatenating decoded segments with platform id, ad
 * type and instance id.
 */
package app.mirevel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ad.report2.AdReporter;
import app.dialogs.AnalyticsManager;
import app.limit.LimitType;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.AdnData;
import com.adsdk.base.main.ad.data.ConsumptionConfig;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.ad.data.GlobalConfig;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Rate-limits impressions locally using the consumption config.
 */
public final class ConsumptionLimiter {

    /**
     * Lookup order is the network's map by ad type, then its map under a decoded default key, then
     * the global map in the same order. It returns null only when every level lacks a usable
     * entry.
     */
    public static ConsumptionConfig getConsumptionConfig(int platformId, int adType) {
        String keyId = String.valueOf(adType);
        ConsumptionConfig config = null;
        // Ad-network level first, then the global level as fallback.
        AdnData adnData = AdConfigManager.getInstance().getAdnData(platformId);
        if (adnData != null && adnData.getConsumptionConfig() != null) {
            if (adnData.getConsumptionConfig().containsKey(keyId)) {
                config = adnData.getConsumptionConfig().get(keyId);
            }

            // A key that exists but maps to null also falls through to the default entry.
            if (config == null
                    && adnData.getConsumptionConfig().containsKey(DecodeUtils.decode(""))) {
                config = adnData.getConsumptionConfig().get(DecodeUtils.decode(""));
            }
        }

        // The global config is consulted only when the ad network has produced nothing.
        if (config == null) {
            GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();
            if (globalConfig != null && globalConfig.getConsumptionConfig() != null) {
                if (globalConfig.getConsumptionConfig().containsKey(keyId)) {
                    config = globalConfig.getConsumptionConfig().get(keyId);
                }

                if (config == null
                        && globalConfig.getConsumptionConfig().containsKey(DecodeUtils.decode(""))) {
                    config = globalConfig.getConsumptionConfig().get(DecodeUtils.decode(""));
                }
            }
        }

        return config;
    }

    /**
     * The result has the form decoded segment, platform id, decoded segment, ad type, decoded
     * segment, instance id. buildDateKey and buildSceneKey build keys the same way.
     */
    public static String buildImpressionKey(int platformId, int adType, long uniqueId) {
        return DecodeUtils.decode("") + platformId + DecodeUtils.decode("") + adType
                + DecodeUtils.decode("") + uniqueId;
    }

    /**
     * A null adInfo is ignored. The stored flag defaults to false when absent, so a first call
     * with false does nothing.
     */
    public static void syncLimitFlag(
            Context context,
            AdDataInfo adInfo,
            boolean enabled) {
        if (adInfo != null) {
            int platformId = adInfo.getPlatformId();
            int adType = adInfo.getAdType();
            long extId = adInfo.getInstanceId();
            // Only act when the stored flag differs from the new one.
            boolean current =
                    ManufacturerUtils.getBooleanV1(context,
                            DecodeUtils.decode("") + platformId + DecodeUtils.decode("") + adType
                                    + DecodeUtils.decode("") + extId, false);
            // The flag is written only inside the callback. If the config load never delivers
            // data, the stored value stays as it was, and the next call repeats the load.
            if (current != enabled) {
                AdConfigManager.getInstance().checkTimeAndLoadConfiguration(
                        adInfo.getPlacementId(),
                        new AdConfigManager.ControllerDataCallback() {
                            @Override
                            public final void onControllerDataLoaded(@Nullable final ControllerData data) {
                                // Without controller data there is no strategy or placement to
                                // report, so the flag is left unwritten as well.
                                if (data == null) {
                                    return;
                                }
                                AdReporter.reportAdDisplayInfo(data.getStrategyId(),data.getCountry(),
                                        data.getPlacementId(), adInfo, LimitType.CONSUMPTION_RATE_LIMITED,
                                        enabled ? 1 : 2);
                                int platformId = adInfo.getPlatformId();
                                int adType = adInfo.getAdType();
                                long extId = adInfo.getInstanceId();
                                final String sp = DecodeUtils.decode("") + platformId
                                        + DecodeUtils.decode("") + adType
                                        + DecodeUtils.decode("") + extId;
                                ManufacturerUtils.putBooleanV1(context, sp, enabled);
                            }
                        });
            }
        }
    }

    /**
     * Every path that returns false first calls syncLimitFlag(false). A stale true flag is
     * therefore cleared whenever the data no longer supports a limit.
     */
    public static boolean isRateLimited(Context context, AdDataInfo adInfo) {
        if (adInfo == null) {
            return false;
        }

        int platformId = adInfo.getPlatformId();
        int adType = adInfo.getAdType();
        long extId = adInfo.getInstanceId();

        // Current time, formatted for comparison with the stored value.
        String currentDate = new SimpleDateFormat(DecodeUtils.decode(""), Locale.ENGLISH)
                .format(Calendar.getInstance().getTime());

        // Stop if the stored value is missing or differs from the current one.
        String savedDate =
                ManufacturerUtils.getStringSpV1(context, buildDateKey(platformId, adType, extId));
        // Counters count only while the stored time string equals the current one formatted with
        // the same decoded pattern. A missing or differing value disables the limit.
        if (TextUtils.isEmpty(savedDate)) {
            syncLimitFlag(context, adInfo, false);
            return false;
        } else if (!TextUtils.equals(currentDate, savedDate)) {
            syncLimitFlag(context, adInfo, false);
            return false;
        }

        // Stored counters: success impressions and in-scene impressions.
        int successCount =
                ManufacturerUtils.getIntV1(context, buildImpressionKey(platformId, adType, extId), 0);
        int inSceneCount =
                ManufacturerUtils.getIntV1(context, buildSceneKey(platformId, adType, extId), 0);
        // A zero success count also guards the division below against a zero divisor.
        if (successCount == 0) {
            syncLimitFlag(context, adInfo, false);
            return false;
        }

        // Not enough impressions yet to judge the in-scene rate.
        ConsumptionConfig consumptionConfig = getConsumptionConfig(platformId, adType);
        // With no config the minimum is 3. For example, 2 successes give 2 < 3, so the result is
        // false.
        if (successCount < (consumptionConfig != null
                ? consumptionConfig.getSuccessThreshold() : 3)) {
            syncLimitFlag(context, adInfo, false);
            return false;
        }

        // No threshold configured — nothing to enforce.
        double sceneImprRate = 0;
        ConsumptionConfig consumptionConfig2 = getConsumptionConfig(platformId, adType);
        if (consumptionConfig2 != null) {
            sceneImprRate = consumptionConfig2.getSceneImprRate();
        }
        // If no config exists the rate stays 0, so a zero or negative configured rate disables the
        // check.
        if (sceneImprRate <= 0) {
            syncLimitFlag(context, adInfo, false);
            return false;
        }

        boolean limited;
        // In-scene impression ratio, compared against the configured threshold.
        try {
            // Ratio uses three decimals, rounded half up. For example, 2 in-scene out of 3
            // successes gives 0.667.
            BigDecimal divide = new BigDecimal(inSceneCount).divide(
                    new BigDecimal(successCount), 3, RoundingMode.HALF_UP);

            DecodeUtils.decode("");
            AnalyticsManager.reportError();
            DecodeUtils.decode("");
            AnalyticsManager.reportError();

            // Limited when the ratio is at or below the configured rate. With 1 in-scene out of 4
            // successes, 0.25 − 0.3 ≤ 0 gives true. With 0.5 against 0.3, the result is false.
            limited = divide.doubleValue() - sceneImprRate <= 0;
            syncLimitFlag(context, adInfo, limited);
        } catch (Exception e) {
            OutlineUtil.getString(DecodeUtils.decode("")).append(e.getMessage());
            AnalyticsManager.reportError();
            // Any failure in the calculation or reporting counts as not limited and clears the
            // stored flag.
            syncLimitFlag(context, adInfo, false);
            return false;
        }

        return limited;
    }

    /**
     * This key's stored value is the time string compared against currentDate in isRateLimited.
     */
    public static String buildDateKey(int platformId, int adType, long uniqueId) {
        return DecodeUtils.decode("") + platformId + DecodeUtils.decode("") + adType
                + DecodeUtils.decode("") + uniqueId;
    }

    /**
     * The stored count under this key is the numerator of the in-scene ratio.
     */
    public static String buildSceneKey(int platformId, int adType, long uniqueId) {
        return DecodeUtils.decode("") + platformId + DecodeUtils.decode("") + adType
                + DecodeUtils.decode("") + uniqueId;
    }
}
