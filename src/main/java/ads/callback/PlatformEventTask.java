/*
 * Deferred task that logs a decoded label with the platform id of the ad view it was built with,
 * or null when that view is null; AdShowListener schedules it after a delay.
 */
package ads.callback;

import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.core.ast.callback.UploadEventUti;
import com.obdezo.studio.encode_lib.DecodeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlatformEventTask implements Function0 {
    public final ShowAdView adView;

    public PlatformEventTask(ShowAdView adView) {
        this.adView = adView;
    }

    @Override
    public final Object invoke() {
        UploadEventUti.logAdEventByPlatformIdV2(DecodeUtils.a(""), adView != null ? adView.getPlatformId() : null);
        // Returns Unit.INSTANCE because the Kotlin Function0 interface requires a return value.
        return Unit.INSTANCE;
    }
}
