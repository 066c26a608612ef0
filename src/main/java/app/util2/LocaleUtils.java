/*
 * Resolves the stored language preference to a Locale and applies it to the application resources.
 * applyLocale reads the preference, passes it to parseLocale, then writes the result into the
 * resource configuration twice.
 */
package app.util2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.alvetor.utils.localepick.LocaleStoreMgr;

import java.util.Locale;

public final class LocaleUtils {

	public static final int DEFAULT_VALUE;

	static {
		// Class loading also builds a LocaleMap and discards it.
		DEFAULT_VALUE = 0;
		new LocaleMap();
	}

	/**
	 * Empty or "auto" resolve to the system's primary locale, with the JVM default as fallback.
	 * Other values try LocaleStoreMgr first and then Locale.forLanguageTag. The final default
	 * means the result is never null.
	 */
	public static Locale parseLocale(String language) {
		Locale locale;
		if (TextUtils.isEmpty(language) || language.equals("auto")) {
			// Get primary locale from system config
			Configuration config = Resources.getSystem().getConfiguration();
			try {
				locale = config.getLocales().get(0);
			} catch (Exception e) {
				e.printStackTrace();
				locale = null;
			}
			if (locale == null) {
				locale = Locale.getDefault();
			}
		} else {
			locale = LocaleStoreMgr.getLocale(language);
			if (locale == null) {
				locale = Locale.forLanguageTag(language);
			}
		}
		if (locale == null) {
			locale = Locale.getDefault();
		}
		return locale;
	}

	public static void applyLocale(Context context) {
		Context context2 = context.getApplicationContext();
		Resources resources = context2.getResources();
		Configuration configuration = resources.getConfiguration();
		String str = PreferenceManager.getDefaultSharedPreferences(context).getString("new_shared_prefs_language", "auto");
		Locale locale = parseLocale(str);
		configuration.locale = locale;
		configuration.setLayoutDirection(locale);
		resources.updateConfiguration(configuration, null);
		configuration = resources.getConfiguration();
		configuration.locale = locale;
		resources.updateConfiguration(configuration, null);
	}

}
