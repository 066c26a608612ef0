/*
 * Loader with priority 4 that starts the Google Mobile Ads SDK off the calling thread. startLoad
 * hands an InitRunnable to a shared executor. The runnable initializes the SDK, schedules a mute
 * check on the main thread 100 ms later and registers a test device in debug builds. It then
 * reports success or failure to the load callback with id 4. The completion listener only walks
 * the adapter status map.
 */
package ads.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adsdk.core.common.adk.BaseAdUtilsExt;
import com.adsdk.core.common.adk.common.LibCheckUtils;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import executors.AdExecutors;
import ads.factory.AdComponentFactory;
import revenue.AdRevenueFactory;
import app.ad.factory.AdFactory;
import app.billing.ResultHolder;
import app.dialogs.AnalyticsManager;
import loader.BaseAdLoader;

import java.util.Collections;
import java.util.Map;

public final class MobileAdsInitializer extends BaseAdLoader {
    @Override
    public final Class<? extends AdComponentFactory> getFactoryClass() {
        // The factory class this loader uses to build ad components.
        return AdFactory.class;
    }

    @Override
    public final int getPriority() {
        // Priority value; the same 4 is passed as the id in both onInit and onResult.
        return 4;
    }

    @Override
    public final void startLoad(Context context, @NonNull LoadCallback loadCallback) {
        DecodeUtils.a("");
        AnalyticsManager.reportEvent();
        InitRunnable initRunnable = new InitRunnable(context, loadCallback);
        // Initialization runs on AdExecutors.executor, so startLoad returns before the SDK is
        // ready and completion is signalled only through the callback.
        AdExecutors.executor.execute(initRunnable);
    }

    public final class InitRunnable implements Runnable {
        /**
         * The callback and context are captured at construction and used once, by run.
         */
        public final LoadCallback callback;
        public final Context context;

        public InitRunnable(Context context, LoadCallback loadCallback) {
            this.context = context;
            this.callback = loadCallback;
        }

        @Override
        public final void run() {
            LoadCallback loadCallback = this.callback;
            Context context = this.context;
            try {
                // MobileAds.initialize returns immediately and InitStatusListener is called later;
                // onInit below does not wait for it.
                MobileAds.initialize(this.context, new InitStatusListener());
                // Mute settings are applied on the main looper 100 ms after the initialize call,
                // not inside the completion listener.
                new Handler(Looper.getMainLooper()).postDelayed(new AppMuteTask(), 100);
                // In debug builds this device is registered as a test device.
                if (LibCheckUtils.isDebug) {
                    RequestConfiguration.Builder requestConfigurationBuilder = new RequestConfiguration.Builder();
                    try {
                        // The test device id is computed once and kept in a static field. If
                        // computing it fails, the failure is printed and whatever value the field
                        // already holds is still used below.
                        if (TextUtils.isEmpty(AdRevenueFactory.testDeviceId)) {
                            AdRevenueFactory.testDeviceId = AdRevenueFactory.encodeDeviceId(Settings.Secure.getString(context.getContentResolver(), DecodeUtils.a(""))).toUpperCase();
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    MobileAds.setRequestConfiguration(requestConfigurationBuilder.setTestDeviceIds(Collections.singletonList(AdRevenueFactory.testDeviceId)).build());
                }
                // Reached only if nothing above threw. Any throwable goes to the catch instead,
                // which reports an error and sends onResult with a message built from the id 4 and
                // the throwable's message.
                loadCallback.onInit(context, 4);
            } catch (Throwable th2) {
                ManufacturerUtils.getErrorString(th2);
                AnalyticsManager.reportError();
                loadCallback.onResult(context, 4, new ResultHolder("" + 4 + DecodeUtils.a("") + th2.getMessage()));
            }
        }

        public final class InitStatusListener implements OnInitializationCompleteListener {
            @Override
            public final void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                // Each adapter's name, description and latency are formatted into a string, but
                // the string is discarded.
                for (String str : statusMap.keySet()) {
                    AdapterStatus adapterStatus = statusMap.get(str);
                    DecodeUtils.a("");
                    String.format(DecodeUtils.a(""), str, adapterStatus.getDescription(), Integer.valueOf(adapterStatus.getLatency()));
                }
            }
        }

        public final class AppMuteTask implements Runnable {
            @Override
            public final void run() {
                try {
                    // If ads are not set as muted, the SDK volume is left unchanged; otherwise the
                    // app is muted and its volume is set to 0.
                    if (!BaseAdUtilsExt.getInstance().isAdMuted()) {
                        return;
                    }
                    MobileAds.setAppMuted(true);
                    MobileAds.setAppVolume(0.0f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
