/*
 * Sends ad event records once the SDK is initialized and report configuration is available.
 * reportIfDue uses the cached report config; if there is none, it asks AdConfigManager to load
 * configuration and retries when that arrives. reportWithConfig filters by event category or the
 * configured ID list, fills empty fields from the config and queues the JSON on TaskExecutors.
 * Events whose description passes a three-way string check can also trigger an InteractLaunchEvent
 * report, at most once per hour.
 */
package ads.report2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

import app.ad.base.AdEventRecord;
import app.billing.AcknowledgeTimeoutTask;
import app.config2.AdDataParser;
import app.history.HistoryLoader;
import app.interact.InteractLaunchEvent;
import app.sdkinit.SdkInitializer;
import app.executor.TaskExecutors;
import analytics.event.AnalyticsEventType;
import device.info.SystemInfo;

/**
 * 广告日志上报 帮助类.
 */
public final class AdReportHelper {

    /**
     * Time in ms of the last hourly launch report. It starts at 0, so the first eligible event
     * triggers one, and it is read and written under the AdReportHelper class lock.
     */
    public static long lastReportTime;

    /**
     * 上报广告事件.
     *
     * @param record 待上报.
     */
    public static void reportIfDue(final AdEventRecord record) {
        // Records that arrive before initialization are discarded, not queued.
        if (!SdkInitializer.instance.initialized) {
            //SDK初始化完成后才进行上报
            return;
        }

        final AdDataParser configData = AdConfigManager.getInstance().getReportAdConfigBean();
        if (configData != null) {
            reportWithConfig(configData, record);
        } else {
            //加载配置再获取
            AdConfigManager.getInstance().checkTimeAndLoadConfiguration(DecodeUtils.a(""), new AdConfigManager.ControllerDataCallback() {
                @Override
                public final void onControllerDataLoaded(@Nullable final ControllerData controllerData) {
                    final AdDataParser configData =
                            AdConfigManager.getInstance().getReportAdConfigBean();
                    // If configuration is still missing after loading, the record is dropped.
                    if (configData != null) {
                        reportWithConfig(configData, record);
                    }
                }
            });
        }
    }

    /**
     * 上报广告事件.
     *
     * @param configData 配置信息.
     * @param record     待上报.
     */
    public static void reportWithConfig(AdDataParser configData, AdEventRecord record) {
        if (record == null) {
            return;
        }

        final AnalyticsEventType eventType = record.getType();
        if (eventType == null) {
            return;
        }

        //类别为0或事件ID在上报列表中时上报
        if (eventType.category == 0 || configData.reportEventIds.contains(eventType.code)) {
            // Empty fields are filled from the config: sessionId from country, requestId from
            // strategyId, configTimestamp from strategyVersion and configSource from requestId.
            // Values already set are kept.
            if (TextUtils.isEmpty(record.sessionId)) {
                record.sessionId = configData.country;
            }
            if (record.requestId <= 0) {
                record.requestId = configData.strategyId;
            }
            if (record.configTimestamp <= 0) {
                record.configTimestamp = configData.strategyVersion;
            }
            if (TextUtils.isEmpty(record.configSource)) {
                record.configSource = configData.requestId;
            }

            if (record.attemptCount <= 0) {
                // Clamps negative counts to 0, so -3 becomes 0.
                record.attemptCount = 0;
            }

            // Both SystemInfo counters overwrite these fields on every sent record.
            record.sizeCode = SystemInfo.secondaryCount;
            record.orderIndex = SystemInfo.primaryCount;
            // The record is turned into JSON on the caller's thread; only the
            // AcknowledgeTimeoutTask built from that string runs on TaskExecutors.
            TaskExecutors.executor.execute(new AcknowledgeTimeoutTask(
                    HistoryLoader.Holder.INSTANCE, record.toJson().toString()));
        }

        //频率控制：本次距离上次1小时以内不上报
        if (!DecodeUtils.a("").equals(eventType.description) && !DecodeUtils.a("").equals(eventType.description)
                && !DecodeUtils.a("").equals(eventType.description)) {
            // The hourly check runs even when the record itself was filtered out above, and the
            // lock keeps two threads from both passing it within the same hour.
            synchronized (AdReportHelper.class) {
                final long currentTimeMs = System.currentTimeMillis();
                // The gap must exceed 3,600,000 ms: with the last report at 1,000 and now at
                // 3,601,000 the gap is exactly one hour, so nothing is reported.
                if (currentTimeMs - lastReportTime > 3600 * 1000) {
                    reportIfDue(new InteractLaunchEvent());
                    lastReportTime = currentTimeMs;
                }
            }
        }
    }

}
