/*
 * Passes each request through unchanged. When the static startRequest flag is set, it first hands
 * the full request URL to checkSnid, whose body is empty, and then proceeds.
 */
package com.belreza.core2.base.internet.interceptor;

import androidx.annotation.Keep;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Keep
public class HeaderInterceptor implements Interceptor {

    /**
     * Static, so one flag governs every instance. While it is false, intercept proceeds without
     * building the URL or calling checkSnid.
     */
    public static boolean startRequest = false;

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!startRequest) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        String requestUrl = request.url().toString();
        checkSnid(requestUrl);
        Response response;
        try {
            response = chain.proceed(request);
        } catch(Exception e) {
            throw e;
        }
        return response;
    }

    public void checkSnid(String url) {
    }
}
