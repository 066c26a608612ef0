/*
 * Builds an analytics event record of type REGISTER that carries an index. toJson extends the base
 * record's JSON with the index under one key, and equality and toString use only the type and the
 * index.
 */
package ad.request.register;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.gson.JsonObject;

import app.ad.base.AdEventRecord;
import analytics.event.AnalyticsEventType;

import contracts.values.present.NonNullMarker;

import nullness.markers.maybe.NullableMarker;

public final class RegisterRequest extends AdEventRecord {

    @NullableMarker
    public final AnalyticsEventType type = AnalyticsEventType.REGISTER;
    /**
     * Stays -1 until a caller assigns an index, and toJson passes it to addIfPresent as is.
     */
    public int index = -1;

    @Override
    @NonNullMarker
    public final JsonObject toJson() {
        JsonObject baseJson = toBaseJson();
        AdEventRecord.addIfPresent(baseJson, DecodeUtils.decode(""), this.index);
        return baseJson;
    }

    @Override
    @NullableMarker
    public final AnalyticsEventType getType() {
        return this.type;
    }

    @Override
    public final boolean equals(@NullableMarker Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisterRequest)) {
            return false;
        }
        RegisterRequest registerRequest = (RegisterRequest) obj;
        // Fields inherited from AdEventRecord are not compared, so two records with the same type
        // and index are equal even if their base data differs.
        return this.type == registerRequest.type && this.index == registerRequest.index;
    }

    @Override
    @NonNullMarker
    public final String toString() {
        // The text starts with a prefix, then the type, a separator and the index, and closes with
        // ')'.
        StringBuilder string = OutlineUtil.getString(DecodeUtils.decode(""));
        string.append(this.type);
        string.append(DecodeUtils.decode(""));
        return OutlineUtil.appendString(string, this.index, ')');
    }
}
