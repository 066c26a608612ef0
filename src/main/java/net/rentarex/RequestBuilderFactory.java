/*
 * Builds an OkHttp GET request builder for the given URL, with signature headers computed from the
 * app key and secret in a RequestConfig. The builder itself is returned, so the caller can add
 * more before calling build.
 */
package net.rentarex;

import android.content.Context;
import android.text.TextUtils;

import com.obdezo.studio.encode_lib.DecodeUtils;

import config.RequestConfig;

import app.report.sign.SignedRequestParams;

import okhttp3.Request;

public final class RequestBuilderFactory {
    public static Request.Builder buildRequest(final Context context, RequestConfig requestConfig, String string) {
        Request.Builder builder = new Request.Builder();
        builder.url(string);
        builder.get();
        // SignedRequestParams is constructed once, so the params JSON, timestamp, nonce and sign
        // headers all come from the same signing pass. The casts require appKey and appSecret to
        // be Strings or null; any other type throws ClassCastException.
        SignedRequestParams signedRequestParams = new SignedRequestParams(context, (String) requestConfig.appKey, (String) requestConfig.appSecret);
        builder.addHeader(DecodeUtils.decode(""), signedRequestParams.paramsJson);
        // The timestamp is numeric on the object and is sent as its decimal string.
        builder.addHeader(DecodeUtils.decode(""), String.valueOf(signedRequestParams.timestamp));
        builder.addHeader(DecodeUtils.decode(""), signedRequestParams.nonce);
        builder.addHeader(DecodeUtils.decode(""), signedRequestParams.sign);
        if (!TextUtils.isEmpty(null)) {
            builder.addHeader(DecodeUtils.decode(""), null);
        }
        if (!TextUtils.isEmpty(DecodeUtils.decode(""))) {
            builder.addHeader(DecodeUtils.decode(""), DecodeUtils.decode(""));
        }
        return builder;
    }
}
