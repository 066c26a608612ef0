/*
 * Loads and shows Google Mobile Ads interstitials for the AbstractAdController base, logging
 * analytics at each stage. trackEvent posts a LoadTask to the main looper. The task logs the
 * request and starts an asynchronous InterstitialAd.load whose LoadCallback either stores the ad
 * and calls forwardPause, or calls forwardFailure. isReady shows the stored ad, or calls
 * forwardReject when the ad or activity is missing. loadStartTime is shared state: reportRequest
 * writes it and both callbacks subtract it, so latency is measured from the most recent request.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.adsdk.core.ast.callback.AstAdUtil;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.billing.AnalyticsLogger;

import app.log.LogUtil;

import ad.runtime.AdConfig;

import ads.AbstractAdController;

import app.context.AppContextHolder;

import device.info.SystemInfo;

import app.net.network.NetworkUtils2;

import java.util.Map;

import adlistener.PaidEventListener;
import adlistener.FullScreenCallback;

// 插屏服务
public final class InterstitialAdAdapter extends AbstractAdController<InterstitialAd> {
    /**
     * Holds the last loaded ad: set in onAdLoaded, cleared by onLoad, read by isReady and
     * getAdType; null means nothing can be shown.
     */
    public InterstitialAd interstitialAd;
    public final String logTag = InterstitialAdAdapter.class.getSimpleName();
    /**
     * Bound to the main looper, so trackEvent starts every load on the main thread whatever thread
     * calls it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock milliseconds of the latest request, written by reportRequest and read by both
     * load callbacks; one field, so overlapping loads share it.
     */
    public long loadStartTime;

    public InterstitialAdAdapter(AdConfig.Builder builder) {
        super(builder);
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void onLoad() {
        // Dropping the reference makes isReady reject until a later load succeeds.
        if (interstitialAd != null) {
            interstitialAd = null;
        }

    }

    // 报告数据(广告请求)
    public static void reportRequest(InterstitialAdAdapter adapter, Context context, String adid) {
        // Nothing is logged or timed when adapter is null.
        if (adapter != null) {
            String iid;

            try {
                // Keeps the part of adid after the last separator; with no separator lastIndexOf
                // gives -1, so +1 is 0 and the whole id is kept, and a null adid throws and falls
                // back to the default below.
                iid = adid.substring(adid.lastIndexOf(DecodeUtils.a("")) + 1);
            } catch (Exception e) {
                iid = DecodeUtils.a("");
            }

            // Must be set before the load starts, since the callbacks compute elapsed time from
            // it.
            adapter.loadStartTime = System.currentTimeMillis();
            String net = SystemInfo.getNetworkOperator2(context);

            // The analytics event name is a fixed prefix plus iid, so events are grouped per ad
            // unit.
            String nt = OutlineUtil.appendString(DecodeUtils.a(""), iid);

            //Network type
            Bundle bn = new Bundle();
            // The bundle carries the network type and the network operator.
            bn.putString(DecodeUtils.a(""), NetworkUtils2.getNetworkTypeName(context));
            bn.putString(DecodeUtils.a(""), SystemInfo.getNetworkOperator2(context));
            // fails fast when the agent interface is missing
            AstAdUtil.c agentInterface = (AstAdUtil.c) AdConfigManager.getInstance().getIggAgentInterface();
            agentInterface.getClass();
            // Logged for every request, before any operator check.
            AnalyticsLogger.logEvent(bn, nt);

            // A null or empty operator skips only the operator-specific report; the event above is
            // already logged.
            if(TextUtils.isEmpty(net))return;
            // only reported for matching network operators
            if(net.startsWith(DecodeUtils.a("")) ||
                    net.startsWith(DecodeUtils.a("")) ||
                    net.startsWith(DecodeUtils.a("")) ||
                    net.startsWith(DecodeUtils.a("")) ||
                    net.startsWith(DecodeUtils.a("")) ||
                    net.startsWith(DecodeUtils.a("")) ||
                    net.startsWith(DecodeUtils.a("")) ) {
                // The second report is sent only when the operator starts with one of the listed
                // prefixes.
                OutlineUtil.reportNetworkBundle(OutlineUtil.appendString(DecodeUtils.a(""), iid), bn);
            }

        }
    }

    @Override
    public final void trackEvent(String adid, Map<String, Object> params) {
        // The context comes from the app-wide holder, not from the caller.
        Context con = AppContextHolder.Holder.INSTANCE.getContext();
        mainHandler.post(new LoadTask(con, adid));
    }

    /**
     * Captures context and ad id so the load can run later from the handler queue.
     */
    public final class LoadTask implements Runnable {
        public final String adid;
        public final Context context;
        public LoadTask(Context context,String adid) {
            this.context = context;
            this.adid = adid ;
        }

        @Override
        public void run() {
            String adid = this.adid;
            InterstitialAdAdapter adapter = InterstitialAdAdapter.this;
            Context con = context ;
            try {
                // Runs before load so loadStartTime is set when the callback reads it.
                reportRequest(adapter,con,adid);
                AdRequest adRequest = new AdRequest.Builder().build();
                // The call returns at once; the outcome arrives through LoadCallback.
                InterstitialAd.load(con, adid, adRequest, new LoadCallback(con));
            } catch (Exception e) {
                // Any exception thrown while reporting or starting the load becomes a failure with
                // code -1008, secondary code 0 and the exception text appended to a prefix.
                adapter.forwardFailure(con, -1008, 0, OutlineUtil.getString(DecodeUtils.a("")).append(ManufacturerUtils.getErrorString(e)).toString());
            }
        }

        /**
         * Receives the result of one load and keeps the context it was started with.
         */
        public final class LoadCallback extends InterstitialAdLoadCallback {
            public final Context context;

            public LoadCallback(Context context) {
                this.context = context;
            }

            @Override
            public final void onAdLoaded(@NonNull InterstitialAd ad) {
                super.onAdLoaded(ad);
                String adid = LoadTask.this.adid;
                Context con = context;
                //插屏服务
                InterstitialAdAdapter adapter = InterstitialAdAdapter.this;
                if(adapter != null) {
                    String iid;

                    try {
                        iid =adid.substring(adid.lastIndexOf(DecodeUtils.a("")) + 1);
                    } catch (Exception e) {
                        iid = DecodeUtils.a("");
                    }

                     //获取当前时延(毫秒数)
                    long et = System.currentTimeMillis();
                    // Elapsed load time; a request at 1,000 ms that loads at 8,500 ms gives dt =
                    // 7,500.
                    long dt = et - adapter.loadStartTime;
                    String nt = OutlineUtil.appendString(DecodeUtils.a(""), iid);

                    //Network type
                    Bundle bn = new Bundle();
                    bn.putString(DecodeUtils.a("") ,NetworkUtils2.getNetworkTypeName(con));
                    bn.putLong(DecodeUtils.a("") , dt);
                     bn.putString(DecodeUtils.a("") , SystemInfo.getNetworkOperator2(context));
                    AstAdUtil.c agentInterface = (AstAdUtil.c)  AdConfigManager.getInstance().getIggAgentInterface();
                    agentInterface.getClass();
                    AnalyticsLogger.logEvent(bn, nt);

                     // Exactly one report is sent, chosen by latency band: under 6 s, 6–10 s,
                     // 10–15 s, 15–25 s, 25–30 s, or 30 s and over. For dt = 7,500 the first test
                     // fails and the second matches.
                     if(dt < (6*1000)) {

                         OutlineUtil.reportNetworkBundle(OutlineUtil.appendString(DecodeUtils.a(""), iid), bn);

                     } else if(dt < (10*1000)) {

                        OutlineUtil.reportNetworkBundle(OutlineUtil.appendString(DecodeUtils.a(""), iid), bn);


                     } else if(dt < (15*1000)) {

                        OutlineUtil.reportNetworkBundle(OutlineUtil.appendString(DecodeUtils.a(""), iid), bn);


                     } else if(dt < (25*1000)) {

                     OutlineUtil.reportNetworkBundle(OutlineUtil.appendString(DecodeUtils.a(""), iid), bn);

                     } else if(dt < (30*1000)) {

                        OutlineUtil.reportNetworkBundle(OutlineUtil.appendString(DecodeUtils.a(""), iid), bn);


                    } else {

                         OutlineUtil.reportNetworkBundle(OutlineUtil.appendString(DecodeUtils.a(""), iid), bn);

                    }
                }
                InterstitialAdAdapter adapter2 = InterstitialAdAdapter.this;
                // Stored before the listeners are attached, so the adapter owns the ad that the
                // callbacks refer to.
                adapter2.interstitialAd = ad;
                // The paid-event listener receives the adapter, the context, the ad id and the ad
                // itself.
                ad.setOnPaidEventListener(new PaidEventListener(adapter2, con, adid, ad));
                ad.setFullScreenContentCallback(new FullScreenCallback(adapter2, con, adapter2.logTag));


                try {
                    // Response info can be null; both branches only log, and any exception is
                    // caught so it cannot stop the forwardPause call below.
                    if (adapter2.interstitialAd.getResponseInfo() == null) {
                        DecodeUtils.a("");
                        LogUtil.info();
                    } else {
                        DecodeUtils.a("");
                        adapter2.interstitialAd.getResponseInfo().getMediationAdapterClassName();
                        LogUtil.info();
                    }
                } catch (Exception e) {
                    OutlineUtil.getString(DecodeUtils.a("")).append(e.getMessage());
                    LogUtil.info();
                    e.printStackTrace();
                }
                Context ct = context;
                // The success path ends here, after the ad is stored and its listeners are
                // attached.
                adapter2.forwardPause(ct);
            }

            @Override
            public final void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                LoadTask task = LoadTask.this;
                //插屏服务
                InterstitialAdAdapter adapter = InterstitialAdAdapter.this;
                String adid = task.adid;
                //错误信息
                String err = adError.getMessage();

                String iid;
                try {
                    iid = adid.substring(adid.lastIndexOf(DecodeUtils.a("")) + 1);
                } catch (Exception e) {
                    iid = DecodeUtils.a("");
                }

                //获取当前时延(毫秒数)
                long et = System.currentTimeMillis();
                // Same latency measure as in onAdLoaded, taken from the latest request time.
                long dt = et - adapter.loadStartTime;
                String sp = SystemInfo.getNetworkOperator2(context);
                String nt = OutlineUtil.appendString(DecodeUtils.a(""), iid);

                //Network type
                Bundle bn = new Bundle();
                bn.putString(DecodeUtils.a("") , NetworkUtils2.getNetworkTypeName(context));
                bn.putLong(DecodeUtils.a("") , dt);
                bn.putString(DecodeUtils.a("") , sp);
                // The SDK error message is added to the bundle so every report below includes it.
                bn.putString(DecodeUtils.a("")  , err);

                AstAdUtil.c agentInterface = (AstAdUtil.c)  AdConfigManager.getInstance().getIggAgentInterface();
                agentInterface.getClass();
                AnalyticsLogger.logEvent(bn, nt);

                // An empty message skips both category reports, but the error log and
                // forwardFailure still run.
                if(!TextUtils.isEmpty(err)) {
                    // The message is lowercased and tested against each key in turn; the first
                    // match picks the report, so one containing several keys goes to the earliest,
                    // and one matching none goes to the final else.
                    if(err.toLowerCase().contains(DecodeUtils.a(""))) {
                        OutlineUtil.reportNetworkBundle(OutlineUtil.appendString(DecodeUtils.a(""), iid),bn);
                    }else if(err.toLowerCase().contains(DecodeUtils.a(""))){
                        OutlineUtil.reportNetworkBundle(OutlineUtil.appendString(DecodeUtils.a(""), iid),bn);
                    }else if(err.toLowerCase().contains(DecodeUtils.a(""))) {
                        OutlineUtil.reportNetworkBundle(OutlineUtil.appendString(DecodeUtils.a(""), iid),bn);
                    }else if(err.toLowerCase().contains(DecodeUtils.a(""))) {
                        OutlineUtil.reportNetworkBundle(OutlineUtil.appendString(DecodeUtils.a(""), iid),bn);
                    }else if(err.toLowerCase().contains(DecodeUtils.a(""))) {
                        OutlineUtil.reportNetworkBundle(OutlineUtil.appendString(DecodeUtils.a(""), iid),bn);
                    }else if(err.toLowerCase().contains(DecodeUtils.a(""))) {
                        OutlineUtil.reportNetworkBundle(OutlineUtil.appendString(DecodeUtils.a(""), iid),bn);
                    }else if(err.toLowerCase().contains(DecodeUtils.a(""))) {
                        OutlineUtil.reportNetworkBundle(OutlineUtil.appendString(DecodeUtils.a(""), iid),bn);
                    }else {
                        OutlineUtil.reportNetworkBundle(OutlineUtil.appendString(DecodeUtils.a(""), iid),bn);
                    }
                    // Sent in addition to the category report, using the same prefix test as
                    // reportRequest.
                    if(!TextUtils.isEmpty(sp) && (sp.startsWith(DecodeUtils.a("")) ||
                            sp.startsWith(DecodeUtils.a("")) ||
                            sp.startsWith(DecodeUtils.a("")) ||
                            sp.startsWith(DecodeUtils.a("")) ||
                            sp.startsWith(DecodeUtils.a("")) ||
                            sp.startsWith(DecodeUtils.a("")) ||
                            sp.startsWith(DecodeUtils.a("")))) {
                        OutlineUtil.reportNetworkBundle(OutlineUtil.appendString(DecodeUtils.a(""), iid),bn);
                    }
                }
                String ti = InterstitialAdAdapter.this.logTag;
                String logMessage = OutlineUtil.getString(DecodeUtils.a("")).append(adError).toString();
                LogUtil.error(ti, logMessage);
                InterstitialAdAdapter adaptero = InterstitialAdAdapter.this;
                int code = adError.getCode();
                String msg = adError.toString();
                Context context = this.context;
                // Failure is forwarded with code -1001, the SDK's own error code and the full
                // error text.
                adaptero.forwardFailure(context, -1001, code, msg);
            }
        }
    }

    @Override
    public final boolean isReady(@Nullable Activity activity) {
        // The field is read once, so the null check and show use the same instance.
        InterstitialAd ad = this.interstitialAd;
        if (ad != null && activity != null) {
            // Shows immediately and returns true; the field is not cleared here, so the ad stays
            // stored until onLoad or the next successful load.
            ad.show(activity);
            return true;
        } else {
            String ti = this.logTag;
            int code = -2002;
            String format;
            // The message names the missing input; when both are null, the missing ad is reported.
            if (ad == null) {
                format = OutlineUtil.appendString(new StringBuilder(), ti, " | mInterstitialAd = null");
            } else {
                format = OutlineUtil.appendString(new StringBuilder(), ti, " | activity = null");
            }

            // Rejection uses code -2002 with secondary code 0 and may pass a null activity
            // through.
            this.forwardReject(activity, code, 0, format);
            return false;
        }
    }

    @Override
    public final String getAdType() {
        // Returns the loaded ad's mediation adapter class name, or null when there is no ad or
        // when the lookup throws, for example on null response info.
        InterstitialAd ad = this.interstitialAd;
        if (ad == null) {
            DecodeUtils.a("");
            LogUtil.debug();
            return null;
        } else {
            ad.getResponseInfo();
            try {
                String className = this.interstitialAd.getResponseInfo().getMediationAdapterClassName();
                DecodeUtils.a("");
                LogUtil.debug();
                return className;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

}
