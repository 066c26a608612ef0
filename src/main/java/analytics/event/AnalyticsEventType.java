/*
 * Catalog of analytics event kinds, each with a category flag, a numeric code and a description
 * string produced by DecodeUtils.a.
 */
package analytics.event;

import com.obdezo.studio.encode_lib.DecodeUtils;

public enum AnalyticsEventType {

    REGISTER(0, 10001, DecodeUtils.a("")),

    HEARTBEAT(0, 10002, DecodeUtils.a("")),

    INTERACT_LAUNCH(0, 10003, DecodeUtils.a("")),

    AD_INITIALIZE(0, 20001, DecodeUtils.a("")),

    AD_REQUEST(0, 30001, DecodeUtils.a("")),

    AD_REQUEST_STATUS(0, 30002, DecodeUtils.a("")),

    AD_FILLED(0, 30003, DecodeUtils.a("")),

    AD_CLICK(0, 30004, DecodeUtils.a("")),

    AD_REVENUE(0, 30005, DecodeUtils.a("")),

    AD_BANNER_REFRESH(1, 30006, DecodeUtils.a("")),

    AD_LOAD(0, 40001, DecodeUtils.a("")),

    AD_LOAD_RESULT(0, 40002, DecodeUtils.a("")),

    AD_SHOULD_SHOW(0, 50001, DecodeUtils.a("")),

    AD_REQUEST_LIMIT(1, 60001, DecodeUtils.a("")),

    AD_REQUEST_UPGRADE(1, 60002, DecodeUtils.a("")),

    AD_REQUEST_ERR(1, 70001, DecodeUtils.a("")),

    AD_SHOW_ERR(1, 70002, DecodeUtils.a("")),

    CACHE_EXPIRE_EXCLUDE(1, 70003, DecodeUtils.a("")),

    AD_EXCEPTION(1, 70004, DecodeUtils.a("")),

    MANAGER_AD_SHOW(1, 80001, DecodeUtils.a("")),

    AD_WATER_FALL(1, 80002, DecodeUtils.a("")),

    AD_COMPARATIVE_PRICE(1, 80003, DecodeUtils.a("")),

    STOP_PRELOAD(1, 80004, DecodeUtils.a("")),

    AD_SHOW_FAILED(1, 80005, DecodeUtils.a("")),

    AD_IMMEDIATELY_SHOW(1, 80006, DecodeUtils.a("")),

    AD_DELAY_SHOW(1, 80007, DecodeUtils.a("")),

    S2S_BID(1, 80008, DecodeUtils.a(""));

    /**
     * Takes only the values 0 and 1: 12 constants use 0 and 15 use 1.
     */
    public final int category;

    /**
     * Unique across constants. The ten-thousands digit groups related events; for example, 10001
     * to 10003 cover register, heartbeat and launch.
     */
    public final int code;

    /**
     * Resolved once, when the enum class initialises, by calling DecodeUtils.a.
     */
    public final String description;

    AnalyticsEventType(int category, int code, String description) {
        this.category = category;
        this.code = code;
        this.description = description;
    }
}
