/*
 * Keeps a running per-day user revenue total in preferences whose keys all start with the value
 * from ManufacturerUtils.getReleaseUrlAdHeadParam. resetRevenueIfNewDay clears the total and the
 * top-x level when the stored date is not today. addUserRevenue adds an amount to the stored
 * decimal string, so calling the reset first keeps the total to the current day. A set hash helper
 * sits alongside.
 */
package app.billing;

import android.app.UiModeManager;
import android.content.Context;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import applog.AppLog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

public final class RevenueUtils {

    public static final int[] paddingAttrs = {R.attr.md_reduce_padding_no_title_no_buttons};

    public static long lastRevenueUpdate = 0L;
    public static UiModeManager uiModeManager;

    // Resets the stored revenue and top-x level once the saved date is no longer today.
    public static void resetRevenueIfNewDay(Context ctx) {
        String key = ManufacturerUtils.getReleaseUrlAdHeadParam() + "_user_revenue_date";

        String lastSaved = ManufacturerUtils.getStringSpV1(ctx, key);

        // Dates are compared as yyyyMMdd strings, so any stored value other than today's string,
        // including none at all, counts as a new day and triggers the reset.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        boolean isNewDay = !today.equals(lastSaved);

        AppLog.d();

        if (isNewDay) {
            AppLog.d();

            String userRevenueSpName = OutlineUtil.appendString(
                    ManufacturerUtils.getReleaseUrlAdHeadParam(), "_", "user_revenue"
            );

            ManufacturerUtils.putStringV1(ctx, userRevenueSpName, "0");

            ManufacturerUtils.putIntV1(ctx, ManufacturerUtils.getReleaseUrlAdHeadParam() + "_topx_level", 0);

            // The date is saved last, so the new day is recorded only after both the revenue and
            // the level have been cleared.
            ManufacturerUtils.putStringV1(ctx, key, today);
        }
    }

    public static void addUserRevenue(Context context, BigDecimal value) {
        try {

            String userRevenueSpName = OutlineUtil.appendString(ManufacturerUtils.getReleaseUrlAdHeadParam(), "_", "user_revenue");
            String revenue = ManufacturerUtils.getStringSpV1(context, userRevenueSpName, "0");

            // Stored text that cannot be parsed is logged and treated as zero; for example, a
            // stored 1.25 plus 0.5 is written back as 1.75.
            BigDecimal userRevenue = null;
            try {
                userRevenue = new BigDecimal(revenue);
            } catch (Exception ex) {
                OutlineUtil.appendStringV2("taiji Earnings by day getUserRevenue() revenue: ", revenue, " err: ").append(ex.getMessage());
                AppLog.e();
            }

            if (userRevenue == null) {
                userRevenue = new BigDecimal(0);
            }

            userRevenue = userRevenue.add(value);

            ManufacturerUtils.putStringV1(context, userRevenueSpName, userRevenue.toString());
            DecodeUtils.a("");
        } catch (Exception e) {
            AppLog.e();
        }
    }

    public static int computeSetHash(Set<?> set) {
        int hash = 0;
        // Int addition wraps silently, so a large sum overflows into negative values, which the
        // Set.hashCode rule allows.
        for (Object obj : set) {
            // sum of element hash codes, a null element counting as 0
            hash = ~~(hash + (obj != null ? obj.hashCode() : 0));
        }

        return hash;
    }
}
