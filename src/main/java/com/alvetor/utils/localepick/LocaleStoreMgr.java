package com.alvetor.utils.localepick;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * Store of the app's language choices: for every locale code the app offers (the keys of
 * {@link LocaleLangUtil#localeCodeLocaleNameMap}, e.g. "en_US"), a {@link Builder} with its Locale.
 */
public final class LocaleStoreMgr {

    private static final HashMap<String, Builder> builders = new HashMap<>();

    /** Fills the store once with a builder for every offered code. */
    public static synchronized void firstPutBuilderAndLocaleToHashmap() {
        if (!builders.isEmpty()) {
            return;
        }
        LocaleLangUtil.getInstance();
        for (String code : LocaleLangUtil.localeCodeLocaleNameMap.keySet()) {
            if (!"auto".equals(code)) {
                builders.put(code, new Builder(code));
            }
        }
    }

    /** The builder of an offered code, or null. */
    public static synchronized Builder getBuilder(String code) {
        firstPutBuilderAndLocaleToHashmap();
        return builders.get(code);
    }

    /** The Locale of an offered code, or null for any other code. */
    public static Locale getLocale(String code) {
        Builder builder = getBuilder(code);
        return builder == null ? null : builder.getLocale();
    }

    /** One language choice: its code ("language_COUNTRY", or "auto") and its Locale. */
    public static class Builder {
        private final String languageCountry;
        private final Locale locale;

        public Builder(String languageCountry) {
            this.languageCountry = languageCountry;
            if (TextUtils.isEmpty(languageCountry) || "auto".equals(languageCountry)) {
                this.locale = LocaleLangUtil.getLocale(Resources.getSystem().getConfiguration());
            } else {
                String[] parts = languageCountry.split("_");
                this.locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
            }
        }

        public String getLanguageCountry() {
            return languageCountry;
        }

        public Locale getLocale() {
            return locale;
        }
    }
}
