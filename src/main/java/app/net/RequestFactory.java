/*
 * Builds an OkHttp GET request for a URL with four signing headers taken from SignedRequestParams,
 * which is created from the config's app key and secret. The builder is returned unbuilt, so
 * callers can add headers or call build() themselves.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import com.obdezo.studio.encode_lib.DecodeUtils;

import config.RequestConfig;

import app.report.sign.SignedRequestParams;

import okhttp3.Request;

public final class RequestFactory {

    public static String defaultHeader = DecodeUtils.a("");

    public static Request.Builder buildRequest(Context context, RequestConfig requestConfig,
            String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        // appKey and appSecret are cast to String, so any other type in RequestConfig throws
        // ClassCastException here. The JSON params, timestamp, nonce and sign headers all come
        // from this one instance.
        SignedRequestParams signedRequestParams = new SignedRequestParams(context,
                (String) requestConfig.appKey, (String) requestConfig.appSecret);
        builder.addHeader(DecodeUtils.a(""), signedRequestParams.paramsJson);
        builder.addHeader(DecodeUtils.a(""), String.valueOf(signedRequestParams.timestamp));
        builder.addHeader(DecodeUtils.a(""), signedRequestParams.nonce);
        builder.addHeader(DecodeUtils.a(""), signedRequestParams.sign);
        String userAgent = null;
        if (!TextUtils.isEmpty(userAgent)) {
            builder.addHeader(DecodeUtils.a(""), userAgent);
        }
        if (!TextUtils.isEmpty(DecodeUtils.a(""))) {
            builder.addHeader(DecodeUtils.a(""),
                    DecodeUtils.a(""));
        }
        return builder;
    }
}
