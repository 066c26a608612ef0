/*
 * Static helpers behind a FileCheck that accepts no file. They name the vendor ROM by reading
 * Android system properties through the getprop command and cache that name in romName. They also
 * map log priorities to letters, interleave two strings, and record long values into a JsonObject
 * before returning a decoded tag.
 */
package app.billing;

import android.os.Build;
import android.text.TextUtils;

import app.ad.base.AdEventRecord;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.google.gson.JsonObject;

import files.FileCheck;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class RomDetector implements FileCheck {
    public static ArrayList<kotlin.Pair<String, android.graphics.drawable.Drawable>> items;
    /**
     * Null until isMiui first runs; after that the cached name is reused and getprop is not run
     * again.
     */
    public static String romName;

    /**
     * Adds value to json under name through AdEventRecord.Companion.addIfPresent, then returns the
     * decoded tag; the four methods below forward their arguments here unchanged.
     */
    public static String recordAndDecode(long value, JsonObject json, String name, String tag) {
        AdEventRecord.Companion.addIfPresent(json, name, value);
        return DecodeUtils.decode(tag);
    }

    public static String addLongAndNextKey(long value, JsonObject json, String name, String tag) {
        return recordAndDecode(value, json, name, tag);
    }

    public static String addLongProperty(long value, JsonObject json, String name, String tag) {
        return recordAndDecode(value, json, name, tag);
    }

    public static String logAndDecode(long value, JsonObject json, String name, String tag) {
        return recordAndDecode(value, json, name, tag);
    }

    public static String putLong(long value, JsonObject json, String name, String tag) {
        return recordAndDecode(value, json, name, tag);
    }

    /**
     * Maps Android log priorities 2 to 6 (VERBOSE to ERROR) to V, D, I, W, E; values outside that
     * range get an offset from the nearer end, e.g. 0 gives "V-2" and 7 gives "E+1".
     */
    public static String levelName(int i) {
        String level = i != 2 ? (i != 3 ? (i != 4 ? (i != 5 ? (i != 6 ? (i < 2 ? "V-" + (2 - i) : "E+" + (i - 6)) : "E") : "W") : "I") : "D") : "V";
        return level;
    }

    /**
     * Returns the first line that getprop prints for the property, or "" when it prints nothing or
     * an IOException occurs; any other Throwable propagates after the reader is closed.
     */
    public static String getSystemProperty(String name) {
        BufferedReader buf = null;
        try {
            InputStream inputStream = Runtime.getRuntime().exec("getprop ".concat(name)).getInputStream();
            buf = new BufferedReader(new InputStreamReader(inputStream), 1024);
            String strLine = buf.readLine();
            String value = "";
            if (strLine != null) {
                value = strLine;
            }
            try {
                buf.close();
            } catch (IOException e) {
                // a failed close does not change the result
            }
            return value;
        } catch (IOException e2) {
            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return "";
        } catch (Throwable th) {
            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException e) {
                    // the original error is rethrown below
                }
            }
            throw th;
        }
    }

    public static boolean isMiui() {
        boolean result;
        if (RomDetector.romName != null) {
            result = RomDetector.romName.equals("MIUI");
        } else {
            // Probes run in this order and the first non-empty property wins, so the first call
            // may start up to five getprop processes, and a device reporting both MIUI and EMUI
            // properties counts as MIUI.
            if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
                RomDetector.romName = "MIUI";
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
                RomDetector.romName = "EMUI";
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) {
                RomDetector.romName = "OPPO";
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
                RomDetector.romName = "VIVO";
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.smartisan.version"))) {
                RomDetector.romName = "SMARTISAN";
            } else if (!Build.DISPLAY.toUpperCase().contains("FLYME")) {
                RomDetector.romName = Build.MANUFACTURER.toUpperCase();
            } else {
                RomDetector.romName = "FLYME";
            }
            result = RomDetector.romName.equals("MIUI");
        }
        return result;
    }

    /**
     * Alternates characters, starting with s1, which must be as long as s2 or one longer: ("ace",
     * "bd") gives "abcde" and ("ab", "cd") gives "acbd", while ("a", "bc") or ("abc", "a") throw
     * IllegalArgumentException.
     */
    public static String interleave(String s1, String s2) {
        int diff = s1.length() - s2.length();
        if (diff >= 0) {
            if (diff <= 1) {
                StringBuilder builder = new StringBuilder((s1.length() + s2.length()));
                int i = 0;
                while (i < s1.length()) {
                    builder.append(s1.charAt(i));
                    if (s2.length() > i) {
                        builder.append(s2.charAt(i));
                    }
                    i++;
                }
                return builder.toString();
            }
        }
        throw new IllegalArgumentException("Invalid input received");
    }

    @Override
    public boolean check(File file) {
        return false;
    }
}
