package app.request;

import com.google.gson.JsonObject;
import com.obdezo.studio.encode_lib.DecodeUtils;

import analytics.event.AnalyticsEventType;
import app.ad.base.AdEventRecord;

/**
 * 瀑布流上报：广告位的全部实例、排序后的实例与被屏蔽的实例。
 */
public final class RequestInfo extends AdEventRecord {
    public final AnalyticsEventType state = AnalyticsEventType.AD_WATER_FALL;
    public String content;

    @Override
    public final JsonObject toJson() {
        JsonObject json = toBaseJson();
        addIfPresent(json, DecodeUtils.a(""), content);
        return json;
    }

    @Override
    public final AnalyticsEventType getType() {
        return state;
    }
}
