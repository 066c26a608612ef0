package events;

import android.content.Context;

import com.belreza.analytics.AsstAgentUtils;
import com.belreza.analytics.BaseEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A behaviour event logged before event logging was set up; it is logged once the queue is flushed.
 */
public final class AnalyticsEvent extends BaseEvent {
    public final String eventType;
    public final JsonObject properties;

    public AnalyticsEvent(String eventType) {
        this(eventType, null);
    }

    public AnalyticsEvent(String eventType, JsonObject properties) {
        this.eventType = eventType;
        this.properties = properties;
    }

    @Override
    public boolean shouldSendReport(Context context) {
        return true;
    }

    @Override
    public void onReportError(Context context, String channelId) {
    }

    @Override
    public JsonArray getReportJsonArray(Context context) {
        return null;
    }

    @Override
    public void reportEventIntercepted(Context context) {
    }

    @Override
    public void sendHttpBodyData(Context context) {
        if (properties == null) {
            AsstAgentUtils.getInstance().logEvent(eventType);
        } else {
            AsstAgentUtils.getInstance().logEvent(eventType, properties);
        }
    }
}
