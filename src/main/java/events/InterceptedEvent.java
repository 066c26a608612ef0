package events;

import android.content.Context;

import com.belreza.analytics.BaseEvent;
import com.adsdk.core.extras.networking.okhttp.HttpRestLogger;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obdezo.studio.encode_lib.DecodeUtils;

/**
 * A failed request to the report server; the same failure is reported at most once in three minutes.
 */
public final class InterceptedEvent extends BaseEvent {
    public final HttpRestLogger logger;
    public String path;
    public String code;
    public String key;

    public InterceptedEvent(HttpRestLogger logger) {
        this.logger = logger;
    }

    @Override
    public boolean shouldSendReport(Context context) {
        return !logger.isRecentlyReported(path, code, System.currentTimeMillis());
    }

    @Override
    public void onReportError(Context context, String channelId) {
    }

    @Override
    public JsonArray getReportJsonArray(Context context) {
        JsonObject json = new JsonObject();
        json.addProperty(DecodeUtils.a(""), path);
        json.addProperty(DecodeUtils.a(""), code);
        JsonArray array = new JsonArray();
        array.add(json);
        return array;
    }

    @Override
    public void reportEventIntercepted(Context context) {
        logger.recordHttpError(path, code, System.currentTimeMillis());
    }
}
