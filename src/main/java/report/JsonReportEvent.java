/*
 * Builds its report body from the current EventBatch, parsing each cached record's key string as
 * JSON and appending it to one array. After reportEvent or onReportError the batch goes to
 * EventDispatcher with false and the field is cleared; an intercepted report passes it with true
 * and keeps it. It always asks to send yet reports itself as not enabled.
 */
package report;

import android.content.Context;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.analytics.BaseEvent;
import com.adsdk.base.main.ad.common.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import batch.EventBatch;
import dispatch.EventDispatcher;
import app.ad.cachedata.CacheRecord;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reports the cached records of an {@link EventBatch} as a JSON array.
 */
@SuppressWarnings({"unused"})
public final class JsonReportEvent extends BaseEvent {

    public EventBatch eventBatch;
    @Override
    public JsonArray getReportJsonArray(Context context) {
        // With no batch the result is null, not an empty array.
        if (this.eventBatch == null) {
            return null;
        }
        JsonArray jsonArray = new JsonArray();
        Gson gson = GsonUtil.getGson();
        // The records field is cast to ArrayList<CacheRecord>, and each key must be valid JSON for
        // Gson to parse.
        Iterator<CacheRecord> it = ((ArrayList<CacheRecord>) this.eventBatch.records).iterator();
        while (it.hasNext()) {
            jsonArray.add((JsonElement) gson.fromJson(it.next().key, JsonElement.class));
        }
        return jsonArray;
    }

    @Override
    public boolean shouldSendReport(Context context) {
        return true;
    }

    @Override
    public boolean isEnableReport() {
        return false;
    }

    @Override
    public void onReportError(Context context, String str) {
        EventDispatcher.instance.dispatch(context, this.eventBatch, false);
        // Clearing the field means a later getReportJsonArray returns null until a new batch is
        // set.
        this.eventBatch = null;
    }

    @Override
    public void reportEvent(Context context, String str, boolean z) {
        logError(DecodeUtils.decode(z ? "" : ""), jsonArray, context);
        EventDispatcher.instance.dispatch(context, this.eventBatch, false);
        this.eventBatch = null;
    }

    @Override
    public void reportEventIntercepted(Context context) {
        // Unlike the other two paths, the batch stays set here.
        EventDispatcher.instance.dispatch(context, this.eventBatch, true);
    }
}
