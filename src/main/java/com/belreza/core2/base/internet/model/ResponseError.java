/*
 * Error thrown out of the OkHttp chain by ErrorInterceptor. Extending IOException lets it leave
 * Interceptor.intercept, which declares only IOException.
 */
package com.belreza.core2.base.internet.model;

import androidx.annotation.Keep;

import java.io.IOException;

@Keep
public class ResponseError extends IOException {

    public boolean success;
    public int code;
    public String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Overrides Throwable.getMessage to return msg, so callers see the value given to setMessage.
     */
    public String getMessage() {
        return msg;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }
}
