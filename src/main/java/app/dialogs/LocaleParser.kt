/*
 * Turns a stored locale setting into a Locale. A non-empty value other than "auto" is first looked
 * up in LocaleStoreMgr and otherwise parsed as a BCP 47 language tag. An empty value or "auto"
 * takes the first locale of the system configuration, and falls back to the JVM default.
 */
package app.dialogs

import android.content.res.Resources
import android.text.TextUtils

import com.alvetor.utils.localepick.LocaleStoreMgr

import java.util.Locale

class LocaleParser {
    companion object {
        @JvmStatic
        fun parseLocale(str: String): Locale {
            var locale: Locale? = null
            if (!TextUtils.isEmpty(str) && str != "auto") {
                val storedLocale: Locale? = LocaleStoreMgr.getLocale(str)
                if (storedLocale != null) {
                    locale = storedLocale
                } else {
                    locale = Locale.forLanguageTag(str)
                }
            } else {
                val configuration = Resources.getSystem().getConfiguration()
                try {
                    // Any failure while reading the first system locale is logged and treated as
                    // no result, so the default locale is used.
                    locale = configuration.getLocales().get(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                    locale = null
                }
                if (locale == null) {
                    locale = Locale.getDefault()
                }
            }
            if (locale == null) {
                locale = Locale.getDefault()
            }
            return locale
        }
    }
}
