package app.heartbeat.event;

import com.google.gson.JsonObject;

import analytics.event.AnalyticsEventType;
import app.ad.base.AdEventRecord;

/**
 * 广告心跳事件：只带基础参数。
 */
public final class AdHeartbeatEvent extends AdEventRecord {
    public final AnalyticsEventType state = AnalyticsEventType.HEARTBEAT;

    @Override
    public final JsonObject toJson() {
        return toBaseJson();
    }

    @Override
    public final AnalyticsEventType getType() {
        return state;
    }
}
