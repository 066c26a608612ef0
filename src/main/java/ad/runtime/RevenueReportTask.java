/*
 * Adds one ad's revenue to the stored daily user revenue, then maps the stored total to a tier
 * against the configured thresholds. Each tier above the last stored one is passed to
 * AstAdUtil.c.a in order. The highest tier reached is then saved so it is not sent again. Any
 * Throwable ends the run silently.
 */
package ad.runtime;

import android.content.Context;

import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.adsdk.core.ast.callback.AdFirebaseParam;
import com.adsdk.core.ast.callback.AstAdUtil;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import app.billing.RevenueUtils;
import app.dialogs.AnalyticsManager;
import app.model2.AdConfig;

import java.math.BigDecimal;
import java.util.List;

public final class RevenueReportTask implements Runnable {
    public final Context context;
    public final AdConfig adData;
    public final AdFirebaseParam firebaseParam;

    @Override
    public final void run() {
        Context ctx = this.context;
        AdConfig configData = this.adData;

        try {
            // Runs before the addition, so the day check happens before this amount is counted.
            RevenueUtils.resetRevenueIfNewDay(ctx);
            BigDecimal ratio = new BigDecimal(configData.ratio);
            BigDecimal divisor = new BigDecimal(1000);
            // Scale 9 with rounding mode 4 (half-up): a ratio of 1500 adds 1.500000000.
            RevenueUtils.addUserRevenue(ctx, ratio.divide(divisor, 9, 4));
            if (AdConfigManager.getInstance().getIggAgentInterface() != null) {
                AstAdUtil.c.b(ctx, configData, this.firebaseParam);
            }

            List<Double> thresholds = AdConfigManager.getInstance().getAdConfigBean().uarxValues;
            // With no thresholds, the run ends once the revenue is recorded, and no tier is
            // computed or stored.
            if (thresholds == null || thresholds.isEmpty()) {
                AnalyticsManager.reportEvent();
                return;
            }

            String reportKey = OutlineUtil.appendString(ManufacturerUtils.getReleaseUrlAdHeadParam(), "_", "user_revenue");
            String revenueStr = ManufacturerUtils.getStringSpV1(ctx, reportKey, "0");
            BigDecimal revenue = null;

            try {
                // A stored value that does not parse is reported and treated as 0.
                revenue = new BigDecimal(revenueStr);
            } catch (Exception ex) {
                OutlineUtil.appendStringV2("taiji Earnings by day getUserRevenue() revenue: ", revenueStr, " err: ")
                        .append(ex.getMessage());
                AnalyticsManager.reportError();
            }

            if (revenue == null) {
                revenue = new BigDecimal(0);
            }

            double revenueValue = revenue.doubleValue();
            String revenueStrDebug = revenue.toString();
            AnalyticsManager.reportEvent();

            // The tier is counted from the end of the threshold list.
            int tier = -1;
            int size = thresholds.size();
            int i = 0;
            // The first threshold the revenue meets decides the tier. With [5.0, 2.0, 1.0] and
            // revenue 2.5, index 1 matches and tier is 3 - 1 = 2. Below every threshold, tier
            // stays -1.
            while (i < size) {
                if (revenueValue >= thresholds.get(i)) {
                    tier = size - i;
                    break;
                }
                i++;
            }

            String thresholdsStr = thresholds.toString();
            AnalyticsManager.reportEvent();

            if (tier < 0) {
                return;
            }

            String tierKey = ManufacturerUtils.getReleaseUrlAdHeadParam() + "_topx_level";
            Integer lastTier = ManufacturerUtils.getIntV1(ctx, tierKey, 0);
            int tierValue = lastTier == null ? 0 : lastTier;
            AnalyticsManager.reportEvent();

            // Nothing is sent unless the tier has risen above the stored one.
            if (tierValue >= tier) {
                return;
            }

            // Every skipped level is sent, not just the new one: a stored 0 and a tier of 2 send
            // levels 1 and 2.
            for (int level = tierValue + 1; level <= tier; level++) {
                AnalyticsManager.reportEvent();
                try {
                    // A failure for one level is swallowed, so later levels are still sent and the
                    // tier is still saved.
                    if (AdConfigManager.getInstance().getIggAgentInterface() != null) {
                        AstAdUtil.c.a(ctx, level);
                    }
                } catch (Throwable ignored) {
                }
            }

            // Saved after the loop, so a repeat run at the same tier returns at the comparison
            // above.
            ManufacturerUtils.putIntV1(ctx, tierKey, tier);
        } catch (Throwable ignored) {
        }
    }

    public RevenueReportTask(Context ctx, AdConfig config, AdFirebaseParam param) {
        this.context = ctx;
        this.adData = config;
        this.firebaseParam = param;
    }
}
