/*
 * Analytics record fixed to the AD_INITIALIZE state that carries show and click counts and writes
 * them onto the base JSON from AdEventRecord.
 */
package ads.payload;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.google.gson.JsonObject;

import analytics.event.AnalyticsEventType;

import app.ad.base.AdEventRecord;

import stats.AppStatsUtil;

import serialization.annotations.json.JsonExposed;

import annotations.nullness.marks.MaybeNull;

public final class AdStatePayload extends AdEventRecord {
    @MaybeNull
    public final AnalyticsEventType state = AnalyticsEventType.AD_INITIALIZE;
    public int showCount = 0;
    public int clickCount = 0;

    @Override
    @JsonExposed
    public final JsonObject toJson() {
        // Starts from toBaseJson. It then adds clickCount under a key that AppStatsUtil.buildKey
        // derives from showCount, the JSON and a decoded label, and addIfPresent decides whether
        // the value is written.
        JsonObject json = toBaseJson();
        addIfPresent(json, AppStatsUtil.buildKey(showCount, json, DecodeUtils.a(""), ""), clickCount);
        return json;
    }

    @Override
    public final boolean equals(@MaybeNull Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AdStatePayload)) return false;
        AdStatePayload other = (AdStatePayload) obj;
        // Two payloads are equal only when state and both counts match; fields inherited from
        // AdEventRecord are not compared.
        return this.state == other.state && showCount == other.showCount && clickCount == other.clickCount;
    }

    @Override
    @MaybeNull
    public final AnalyticsEventType getType() {
        return state;
    }
}
