package ad.runtime;

import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.admanager.config.AdConfigManager;

import ads.report2.AdReportHelper;
import app.ad.base.AdEventRecord;
import app.config2.AdDataParser;

/**
 * Reports an ad event once the report configuration has been loaded.
 */
public final class ReportConfigCallback implements AdConfigManager.ControllerDataCallback {
    public final AdEventRecord record;

    public ReportConfigCallback(AdEventRecord record) {
        this.record = record;
    }

    @Override
    public void onControllerDataLoaded(@Nullable ControllerData controllerData) {
        AdDataParser config = AdConfigManager.getInstance().getReportAdConfigBean();
        if (config != null) {
            AdReportHelper.reportWithConfig(config, record);
        }
    }
}
