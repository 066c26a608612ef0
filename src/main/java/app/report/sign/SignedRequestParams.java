package app.report.sign;

import android.content.Context;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Header values of a signed request: the request parameters as JSON, a timestamp (seconds), a
 * random nonce, and the MD5 signature over parameters, timestamp, nonce and the app secret.
 */
public final class SignedRequestParams {

    public final String paramsJson;
    public final long timestamp;
    public final String nonce;
    public final String sign;

    public SignedRequestParams(Context context, String appKey, String appSecret) {
        JsonObject params = new JsonObject();
        params.addProperty("app_key", appKey);
        params.addProperty("package", context.getPackageName());
        this.paramsJson = params.toString();
        this.timestamp = System.currentTimeMillis() / 1000L;
        this.nonce = UUID.randomUUID().toString().replace("-", "");
        this.sign = md5Hex(paramsJson + timestamp + nonce + (appSecret == null ? "" : appSecret));
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
