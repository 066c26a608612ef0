/*
 * Error codes for ad loading and platform initialisation, each pairing a negative int code with a
 * message from DecodeUtils.a.
 */
package error.code;

import com.obdezo.studio.encode_lib.DecodeUtils;

public enum ErrorCode {

    ERROR_NO_NETWORK(DecodeUtils.a(""), -1002),

    ERROR_AD_TYPE_NOT_SUPPORTED(DecodeUtils.a(""), -1003),

    ERROR_LOAD_NATIVE_NULL(DecodeUtils.a(""), -1004),

    ERROR_INIT_PLATFORM_APPLICATION(DecodeUtils.a(""), -1006),

    ERROR_INIT_PLATFORM_NOT_SUPPORTED(DecodeUtils.a(""), -1013),

    ERROR_LOAD_TIME_OUT(DecodeUtils.a(""), -1010),

    ERROR_LOAD_CONTEXT_MUST_ACTIVITY(DecodeUtils.a(""), -1011),

    ERROR_INIT_PLATFORM_CONTEXT_MUST_ACTIVITY(DecodeUtils.a(""), -4001);

    public final int code;

    public final String message;

    /**
     * Takes the message first and the code second, the reverse of the field order. Codes are not
     * contiguous: -1013 is declared between -1006 and -1010.
     */
    ErrorCode(String message, int code) {
        this.code = code;
        this.message = message;
    }

}
