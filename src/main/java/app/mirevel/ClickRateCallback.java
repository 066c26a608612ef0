/*
 * Sends one click-rate limit report per delivered controller data and stores the same flag on the
 * device, keyed by a decoded prefix plus the ad instance id. The constructor captures the context,
 * ad and flag. The flag is used only after controller data arrives through the callback.
 */
package app.mirevel;

import android.content.Context;

import androidx.annotation.Nullable;

import app.ad.report2.AdReporter;
import app.limit.LimitType;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;

/**
 * Reports the click-rate limit state for the loaded controller data and stores the
 * flag for the ad instance.
 */
public final class ClickRateCallback implements AdConfigManager.ControllerDataCallback {

    public final Context context;

    public final AdDataInfo adInfo;

    /** Whether the limit applies; reported as 1, otherwise 2. */
    public final boolean enabled;

    public ClickRateCallback(final Context context, final AdDataInfo adInfo, final boolean enabled) {
        this.adInfo = adInfo;
        this.enabled = enabled;
        this.context = context;
    }

    @Override
    public final void onControllerDataLoaded(@Nullable final ControllerData data) {
        // Null controller data means nothing is reported and the stored flag stays unchanged,
        // since the report needs the strategy, country and placement from the data.
        if (data == null) {
            return;
        }
        AdReporter.reportAdDisplayInfo(data.getStrategyId(),data.getCountry(),
                data.getPlacementId(), adInfo, LimitType.CLICKRATE_EXCEED_LIMITED,enabled ? 1 : 2);
        // The key holds only the instance id after the decoded prefix. Ads that share an instance
        // id therefore share one stored flag.
        final String sp = DecodeUtils.decode("") + adInfo.getInstanceId();
        ManufacturerUtils.putBooleanV1(context, sp, enabled);
    }
}
