/*
 * Turns every non-200 HTTP response, and any failed call, into a thrown ResponseError, so callers
 * of the OkHttp chain get back either a status-200 response or an IOException. A non-200 body is
 * first parsed as a ResponseError with Gson. If that yields nothing, the error code is set to 204
 * or 404 depending on the status.
 */
package com.belreza.core2.base.internet.interceptor;

import androidx.annotation.Keep;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.internet.model.ResponseError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Keep
public class ErrorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response errorResponse = null;
        try {
            // Exceptions from the rest of the chain are printed and swallowed here. That leaves
            // errorResponse null, so the fallback at the end throws a 404 ResponseError instead.
            errorResponse = chain.proceed(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (errorResponse != null) {
            if (errorResponse.code() == 200) {
                return errorResponse;
            }
            try {
                ResponseError error;
                try {
                    // string() consumes the body, which is safe here because this response is
                    // never returned afterwards. A body that is not JSON of this shape makes Gson
                    // throw JsonParseException, which is treated as no parsed error.
                    error = new Gson().fromJson(errorResponse.body().string(), ResponseError.class);
                } catch (JsonParseException e) {
                    error = null;
                }
                if (error != null) {
                    throw error;
                }
                ResponseError netError = new ResponseError();
                // Only when parsing gave null: a 204 status keeps code 204, and any other non-200
                // status, for example 500, is reported as code 404.
                if (errorResponse.code() == 204) {
                    netError.setCode(204);
                    netError.setMessage(DecodeUtils.a(""));
                } else {
                    netError.setCode(404);
                    netError.setMessage(DecodeUtils.a(""));
                }
                throw netError;
            } catch (Exception e) {
                throw e;
            }
        }
        // Reached only when proceed threw, and it always ends in a 404 ResponseError.
        try {
            ResponseError netError = new ResponseError();
            netError.setCode(404);
            netError.setMessage(DecodeUtils.a(""));
            throw netError;
        } catch (Exception e) {
            throw e;
        }
    }
}
