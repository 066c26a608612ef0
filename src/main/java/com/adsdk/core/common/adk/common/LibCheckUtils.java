/*
 * Small helpers: closing streams quietly, converting dp to pixels, reading screen size from
 * ManufacturerUtils' display metrics, building random strings and hex-encoding a message digest of
 * a string.
 */
package com.adsdk.core.common.adk.common;

import android.util.TypedValue;

import androidx.annotation.Keep;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Random;

@Keep
public class LibCheckUtils {

    public static boolean isDebug;

    /**
     * Null is ignored, and close failures are printed rather than thrown, so callers can use it in
     * finally blocks.
     */
    public static final void closeCloseable(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public static int dp2px(float dp) {
        // applyDimension multiplies dp by the display density and the cast truncates; for example,
        // 10dp at density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ManufacturerUtils.getSystemDisplayMetrics());
    }

    public static String getRandomText(int size) {
        Random random = new Random();
        String seedString = DecodeUtils.decode("");
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < size; ++index) {
            // Picks one of the first 62 characters of the decoded seed for each position, so the
            // seed must hold at least 62 characters; a size of 0 or less returns an empty string.
            builder.append(seedString.charAt(random.nextInt(62)));
        }
        return builder.toString();
    }

    public static String getSignMD5(String text) {
        if (text == null) return null;
        try {
            // The digest algorithm and the charset both come from decoded names; an unknown name
            // throws and falls into the catch below.
            java.security.MessageDigest softwareMessageDigest = MessageDigest.getInstance(DecodeUtils.decode(""));

            byte[] hashedBytes = softwareMessageDigest.digest(text.getBytes(Charset.forName(DecodeUtils.decode(""))));
            StringBuilder md5HexString = new StringBuilder();
            for (byte aByte : hashedBytes) {
                int unsignedValue = aByte & 0xFF;
                // Integer.toHexString gives a single digit for values below 0x10 (0x0A gives "a"),
                // so these values get a decoded prefix appended before their digit.
                if (unsignedValue < 0x10) md5HexString.append(DecodeUtils.decode(""));
                md5HexString.append(Integer.toHexString(unsignedValue));
            }
            return md5HexString.toString();
        } catch (Exception exception) {
            try {
                exception.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any failure returns this decoded fallback instead of null; only a null input returns
            // null.
            return DecodeUtils.decode("");
        }
    }

    public static int getScreenHeight() {
        return ManufacturerUtils.getSystemDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return ManufacturerUtils.getSystemDisplayMetrics().widthPixels;
    }

}
