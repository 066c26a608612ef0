/*
 * Runnable that shows a prepared video ad on the given activity and reports when it cannot.
 */
package ad.runtime;

import android.app.Activity;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import video.VideoAdAdapter;
import app.ad.report2.AdReporter;
import app.dialogs.AnalyticsManager;

public final class ActivityShowTask implements Runnable {
    public final AdError2 adInfo;
    public final Activity activity;

    @Override
    public final void run() {
        AdError2 info = this.adInfo;
        VideoAdAdapter videoAd = info.adapter;
        // The short-circuit keeps show() from being called on a null adapter, and a false return
        // from show() takes the same failure branch.
        if (videoAd == null || !videoAd.show(this.activity)) {
            // Only a missing adapter sends request status 4 with the log tag. A rejected show goes
            // straight to the startup report.
            if (info.adapter == null) {
                int platformId = info.platformId;
                AdReporter.reportRequestStatus(platformId, 4, 0,
                        OutlineUtil.appendString(new StringBuilder(), info.logTag, DecodeUtils.a("")));
            }
            DecodeUtils.a("");
            AnalyticsManager.reportStartup();
        }
    }

    public ActivityShowTask(Activity activity, AdError2 adInfo) {
        this.adInfo = adInfo;
        this.activity = activity;
    }
}
