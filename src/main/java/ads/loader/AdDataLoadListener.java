/*
 * Takes the ad list for one load round and hands it to the AdLoader2. Under a lock on waitingInfos
 * it replaces the loader's waiting list, numbers each entry by position and groups the entries by
 * platform. If the list is empty, it finishes the round at once instead. It then reports the
 * request, records the start time, logs a network-type event when adType is 2, and starts loadAll
 * off the main thread.
 */
package ads.loader;

import android.content.Context;
import android.os.Bundle;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.ControllerData;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import app.adlist.AdListHelper;
import ad.loader.AdLoader2;
import app.dialogs.AnalyticsManager;
import executors.AdExecutors;
import extra.AdExtraInfo;
import app.billing.AnalyticsLogger;
import app.net.network.NetworkUtils2;
import ads.report2.AdReportHelper;
import app.ad.request.AdRequest2;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class AdDataLoadListener implements AdListHelper.AdListCallback {
    public final AdLoader2 mLoader;
    public final Context mContext;
    public final ControllerData mController;

    public AdDataLoadListener(AdLoader2 adLoader, Context context, ControllerData controllerData) {
        mLoader = adLoader;
        mContext = context;
        mController = controllerData;
    }

    @Override
    public final void onResult(List<AdDataInfo> datas) {
        Context context = this.mContext;
        // Locking waitingInfos keeps other loader threads from seeing the list half replaced. The
        // retry list is cleared as well, so entries from an earlier round are not retried.
        synchronized (mLoader.waitingInfos) {
            AdLoader2 adLoader = mLoader;
            adLoader.retryInfos.clear();
            adLoader.waitingInfos.clear();
            adLoader.waitingInfos.addAll(datas);

            if (adLoader.waitingInfos.isEmpty()) {
                DecodeUtils.a("");
                AnalyticsManager.reportStartup();
                // The early return skips the request report, the start time and loadAll. An empty
                // result therefore ends the round without any loading.
                adLoader.finishRound(context, true, false);
                return;
            }
            int index = 0;
            // 给每个广告的index赋值
            Iterator<AdDataInfo> it = adLoader.waitingInfos.iterator();
            // Indexes follow list order, so three results get 0, 1 and 2.
            while (it.hasNext()) {
                it.next().setIndex(index++);
            }
            adLoader.groupByPlatform();
        }
        AdLoader2 adLoader2 = mLoader;
        long strategyId = adLoader2.strategyId;
        String country = adLoader2.country;
        String placementId = adLoader2.placementId;
        UUID uuid = adLoader2.requestId;
        int adType = mController.getAdType();
        AdExtraInfo extraInfo = adLoader2.extraInfo;

        AdRequest2 adRequest2 = new AdRequest2();
        adRequest2.applyExtraInfo(extraInfo);
        adRequest2.requestId = strategyId;
        adRequest2.sessionId = country;
        adRequest2.setAdId(placementId);
        adRequest2.setSequence(adType);
        adRequest2.setRequestId5(uuid);
        AdReportHelper.reportIfDue(adRequest2);

        // The start time is taken after the request report and just before loading is dispatched.
        mLoader.startTime = System.currentTimeMillis();
        AdLoader2 adLoader3 = mLoader;
        long strategyId2 = adLoader3.strategyId;
        if (adLoader3.adType == 2) {
            String strAppendString = OutlineUtil.appendString(DecodeUtils.a(""), strategyId2);
            Bundle bundle = new Bundle();
            bundle.putString(DecodeUtils.a(""), NetworkUtils2.getNetworkTypeName(context));
            AnalyticsLogger.logEvent(bundle, strAppendString);
        }
        // Off the main thread, loadAll runs inline on the calling thread. On the main thread it is
        // posted to AdExecutors.executor, so loading does not run on the UI thread.
        if (!AdLoader2.isMainThread()) {
            adLoader3.loadAll(mContext, mController);
        } else {
            AdExecutors.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    mLoader.loadAll(mContext, mController);
                }
            });
        }
    }
}
