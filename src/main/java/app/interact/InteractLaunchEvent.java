/*
 * An ad event record whose type is fixed to INTERACT_LAUNCH by its constructor. It serializes only
 * the base record's JSON.
 */
package app.interact;

import analytics.event.AnalyticsEventType;
import annotations.nullness.marks.MaybeNull;
import app.ad.base.AdEventRecord;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.gson.JsonObject;
import serialization.annotations.json.JsonExposed;

public final class InteractLaunchEvent extends AdEventRecord {
    @MaybeNull
    public final AnalyticsEventType launchType;

    public InteractLaunchEvent() {
        launchType = AnalyticsEventType.INTERACT_LAUNCH;
    }

    @Override
    @MaybeNull
    public AnalyticsEventType getType() {
        return launchType;
    }

    @Override
    @JsonExposed
    public JsonObject toJson() {
        return toBaseJson();
    }

    @Override
    @JsonExposed
    public String toString() {
        return OutlineUtil.getString(DecodeUtils.a("")).append(launchType).append(')').toString();
    }

    @Override
    public boolean equals(@MaybeNull Object other) {
        if (this == other)
            return true;
        // Equality compares only launchType, which every instance sets to INTERACT_LAUNCH, so any
        // two instances compare equal.
        if (other instanceof InteractLaunchEvent && this.launchType == ((InteractLaunchEvent) other).launchType)
            return true;
        return false;
    }
}
