/*
 * Report source whose event name comes from DecodeUtils and whose payload is always an empty JSON
 * array, whatever context is passed.
 */
package ads.report;

import android.content.Context;

import app.ad.event.AdEventBase;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.google.gson.JsonArray;

public final class AdReportProvider extends AdEventBase {
    @Override
    public final String getEventReportName() {
        return DecodeUtils.a("");
    }

    @Override
    public final JsonArray getReportJsonArray(Context context) {
        return new JsonArray();
    }
}
