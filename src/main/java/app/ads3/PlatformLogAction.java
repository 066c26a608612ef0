/*
 * Kotlin Function0 callback that AdShowListener.onAdShown passes to
 * UploadEventUti.invokeFunctionDelay. When invoked, it logs a platform event for the captured view
 * and returns Unit.
 */
package app.ads3;

import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.core.ast.callback.UploadEventUti;
import com.obdezo.studio.encode_lib.DecodeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlatformLogAction implements Function0 {
    public final ShowAdView view;

    public PlatformLogAction(ShowAdView view) {
        this.view = view;
    }

    @Override
    public Object invoke() {
        String e = DecodeUtils.a("");
        // A null view is logged with a null platform id.
        UploadEventUti.logAdEventByPlatformIdV2(e, this.view == null ? null : Integer.valueOf(this.view.getPlatformId()));
        return Unit.INSTANCE;
    }
}
