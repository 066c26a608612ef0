/*
 * A Kotlin Function0 that UploadEventUti.invokeFunctionDelay runs after the delay set in
 * AdShowCallback.onAdShown. It logs a decoded event name against the held view's platform id and
 * returns Unit.
 */
package ad.callback2;

import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.core.ast.callback.UploadEventUti;
import com.obdezo.studio.encode_lib.DecodeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 延迟执行的任务：按广告平台上报一条广告事件。
 */
public final class ShowEventTask implements Function0 {

    public final ShowAdView adView;

    public ShowEventTask(ShowAdView view) {
        this.adView = view;
    }

    @Override
    public final Object invoke() {
        String eventName = DecodeUtils.a("");
        ShowAdView view = this.adView;
        // A null view gives a null platform id, which is still logged.
        Integer platformId = view != null ? Integer.valueOf(view.getPlatformId()) : null;
        UploadEventUti.logAdEventByPlatformIdV2(eventName, platformId);
        return Unit.INSTANCE;
    }
}
