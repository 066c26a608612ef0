/*
 * Five ad limit kinds, each holding a fixed message string in its public message field.
 */
package app.limit;

import com.obdezo.studio.encode_lib.DecodeUtils;

public enum LimitType {
    REQUEST_RETRY_LIMITED(DecodeUtils.a("")),
    REQUEST_FREQUENCY_LIMITED(DecodeUtils.a("")),
    CONSUMPTION_RATE_LIMITED(DecodeUtils.a("")),
    CLICKRATE_EXCEED_LIMITED(DecodeUtils.a("")),
    IMPRESSION_FREQUENCY_LIMITED(DecodeUtils.a( ""));

    public final String message;

    LimitType(String s) {
        this.message = s;
    }

}
