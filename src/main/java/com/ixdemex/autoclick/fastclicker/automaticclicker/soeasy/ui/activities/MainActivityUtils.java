/*
 * Locale codes and small helpers for the main screen. getLocaleCode reads the device's default
 * locale and passes its language and country to normalizeLocaleCode. That method maps them onto a
 * fixed set of decoded codes or returns the language unchanged. The other helpers stand alone: a
 * stored consent flag, a bounded random number, a performance console address, and an integer
 * clamp with a fixed upper limit.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.belreza.core2.base.utils.SPHelper;

import app.overlay.ArgChecks;
import device.info.SystemInfo;

import java.util.Locale;
import java.util.Random;

public final class MainActivityUtils {
    /**
     * Returns a decoded fallback when there is no default locale. One particular language is first
     * checked against the full locale string, and a matching suffix is appended straight to the
     * language without normalization.
     */
    public static String getLocaleCode() {
        Locale defaultLocale = SystemInfo.getDefaultLocale();
        String language;
        if (defaultLocale != null) {
            language = defaultLocale.getLanguage();
            if (DecodeUtils.a("").equals(language)) {
                String country = SystemInfo.getDefaultLocale().getCountry();
                if (defaultLocale.toString().endsWith(DecodeUtils.a(""))) {
                    return OutlineUtil.appendString(language, DecodeUtils.a(""));
                }
                if (defaultLocale.toString().endsWith(DecodeUtils.a(""))) {
                    return OutlineUtil.appendString(language, DecodeUtils.a(""));
                }
                // That language with neither suffix, like every other language, goes through
                // normalizeLocaleCode.
                language = normalizeLocaleCode(language, country);
                if (language != null) {
                    return language;
                }
            } else {
                language = normalizeLocaleCode(language, SystemInfo.getDefaultLocale().getCountry());
                if (language != null) {
                    return language;
                }
            }
        }
        return DecodeUtils.a("");
    }

    public static boolean isPrivacyPolicyAgreed() {
        // Returns false until the key has been stored, so a fresh install counts as not agreed.
        return SPHelper.getInstance().getBoolean("is_agreed_privacy_policy", false);
    }

    /**
     * A new Random is made on each call. The bound must be positive or nextInt throws
     * IllegalArgumentException, and the result lies from 0 to bound minus one.
     */
    public static int randomInt(int bound) {
        return new Random().nextInt(bound);
    }

    /**
     * A country in the excluded list, or a language matching the excluded one ignoring case, gives
     * one fixed decoded result before any language mapping. Otherwise the first matching language
     * picks a decoded code, and two of those languages also need a specific country. An unlisted
     * language is returned as it is.
     */
    public static String normalizeLocaleCode(String lang, String country) {
        if (!DecodeUtils.a("").equals(country)
                && !DecodeUtils.a("").equals(country)
                && !DecodeUtils.a("").equals(country)
                && !DecodeUtils.a("").equals(country)
                && !DecodeUtils.a("").equals(country)
                && !DecodeUtils.a("").equals(country)
                && !DecodeUtils.a("").equals(country)
                && !DecodeUtils.a("").equals(country)
                && !DecodeUtils.a("").equals(country)
                && !DecodeUtils.a("").equalsIgnoreCase(lang)) {
            if (DecodeUtils.a("").equals(lang) && DecodeUtils.a("").equals(country)) {
                return DecodeUtils.a("");
            } else if (DecodeUtils.a("").equals(lang) && DecodeUtils.a("").equals(country)) {
                return DecodeUtils.a("");
            } else if (DecodeUtils.a("").equals(lang)) {
                return DecodeUtils.a("");
            } else if (DecodeUtils.a("").equals(lang)) {
                return DecodeUtils.a("");
            } else if (DecodeUtils.a("").equals(lang)) {
                return DecodeUtils.a("");
            } else if (DecodeUtils.a("").equals(lang)) {
                return DecodeUtils.a("");
            } else if (DecodeUtils.a("").equals(lang)) {
                return DecodeUtils.a("");
            } else if (DecodeUtils.a("").equals(lang)) {
                return DecodeUtils.a("");
            } else if (DecodeUtils.a("").equals(lang)) {
                return DecodeUtils.a("");
            } else {
                return !DecodeUtils.a("").equals(lang) ? lang : DecodeUtils.a("");
            }
        } else {
            return DecodeUtils.a("");
        }
    }

    /**
     * Both arguments are inserted unescaped; projectId demo with package com.example gives the
     * path project/demo/performance/app/android:com.example.
     */
    public static String getPerformanceConsoleUrl(String projectId, String packageName) {
        String consoleUrl = "https://console.firebase.google.com";
        return String.format("%s/project/%s/performance/app/android:%s", consoleUrl, projectId, packageName);
    }

    /**
     * The upper bound is fixed at 1073741823, so the check fails only when min is above it. Value
     * 5 with min 10 gives 10, and value 2000000000 with min 0 gives 1073741823.
     */
    public static int clampInt(int value, int min) {
        boolean isValid = min <= 1073741823;
        if (!isValid) {
            throw new IllegalArgumentException(ArgChecks.lenientFormat("min (%s) must be less than or equal to max (%s)",
                    min, 1073741823));
        }
        return Math.min(Math.max(value, min), 1073741823);
    }
}
