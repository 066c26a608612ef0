/*
 * Turns a native ad's paid event into revenue reports. It builds an AdConfig through
 * AdRevenueFactory and forwards it through forwardLoad. It then forwards it again with ad info
 * built from the adapter response, the ad unit id and the value.
 */
package ad.nativead;

import androidx.annotation.NonNull;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;

import app.model2.AdConfig;
import revenue.AdRevenueFactory;
import adinfo.AdInfoFactory;

/**
 * 广告收益事件监听器。
 */
public final class PaidEventListener implements OnPaidEventListener {
    public final NativeLoadedListener listener;
    public final NativeAdLoader loader;

    @Override
    public final void onPaidEvent(@NonNull AdValue adValue) {
        AdConfig adRevenue = AdRevenueFactory.create(3, adValue);
        listener.loadTask.outer().forwardLoad(listener.loadTask.context, adRevenue);
        AdapterResponseInfo adapterResponseInfo = null;

        try {
            // The adapter info is read from the loader's current ad; any exception, such as a null
            // ad or null response info, leaves it null for the report.
            adapterResponseInfo = loader.nativeAd.getResponseInfo().getLoadedAdapterResponseInfo();
        } catch (Exception e) {
            // 取不到适配器信息时按 null 上报
        }

        listener.loadTask.outer().forwardParams(adRevenue, AdInfoFactory.create(adapterResponseInfo, listener.loadTask.adUnitId, adValue, DecodeUtils.a("IzQnPXYr")));
    }

    public PaidEventListener(NativeLoadedListener loadedListener, NativeAdLoader adLoader) {
        this.listener = loadedListener;
        this.loader = adLoader;
    }
}
