/*
 * Writes an OkHttp request body into an okio Buffer and reads it back as a string in the body's
 * charset. AnalyticsManager.reportEvent is called after each of the URL, header and body steps.
 * Any throwable is caught and printed, so the method never throws to its caller. logRequestBody
 * does not touch the singleton instance or its fields.
 */
package net.rentarex.body;

import com.obdezo.studio.encode_lib.DecodeUtils;

import app.dialogs.AnalyticsManager;

import java.nio.charset.Charset;
import java.util.Objects;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public final class RequestBodyLogger {
    public static final RequestBodyLogger instance = new RequestBodyLogger();
    public String logTag;
    public int retryCount;
    public int timeoutMs;
    public String host;
    public String path;
    public String userAgent;

    public static void logRequestBody(RequestBody body, Request request, Headers headers) {
        try {
            DecodeUtils.decode("");
            Objects.toString(request.url());
            AnalyticsManager.reportEvent();
            DecodeUtils.decode("");
            headers.toString();
            AnalyticsManager.reportEvent();
            Buffer buffer = new Buffer();
            try {
                // A failed write is printed and the method continues, reading whatever the buffer
                // holds, which may be nothing.
                body.writeTo(buffer);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The charset named here is the default; the content type's charset wins when it
            // declares one.
            Charset charset = Charset.forName(DecodeUtils.decode(""));
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            DecodeUtils.decode("");
            buffer.readString(charset);
            AnalyticsManager.reportEvent();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
