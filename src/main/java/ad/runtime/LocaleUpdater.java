/*
 * Applies a locale to a context's resources unless its language and country already match the
 * current configuration. For an Application context, it also creates a configuration context and
 * stores it through reflection into a ContextWrapper field named by a decoded string.
 */
package ad.runtime;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.obdezo.studio.encode_lib.DecodeUtils;

import java.lang.reflect.Field;
import java.util.Locale;

public final class LocaleUpdater {
   public static final String decodedValue;
   public static final String decodedText;

   static {
      decodedText = DecodeUtils.a("");
      decodedValue = DecodeUtils.a("");
   }

   public static void updateLocale(Context context, Locale locale) {
      Resources resources = context.getResources();
      Configuration configuration = resources.getConfiguration();
      Locale currentLocale = configuration.locale;
      String language = locale.getLanguage();
      String currentLanguage = currentLocale.getLanguage();
      // Strings are compared by identity first, then by null, length and equals. For example,
      // en_US against a current en_US returns early, while en_GB against en_US goes on to update.
      if (language == currentLanguage || language != null && currentLanguage != null && language.length() == currentLanguage.length() && language.equals(currentLanguage)) {
         String country = locale.getCountry();
         String currentCountry = currentLocale.getCountry();
         if (country == currentCountry || country != null && currentCountry != null && country.length() == currentCountry.length() && country.equals(currentCountry)) {
            return;
         }
      }

      DisplayMetrics displayMetrics = resources.getDisplayMetrics();
      // The Configuration returned by getConfiguration is changed in place and then passed to
      // updateConfiguration.
      configuration.setLocale(locale);
      // Only Application instances get the wrapper field replaced; any other context only has its
      // resources updated.
      if (context instanceof Application) {
         Context configuredContext = context.createConfigurationContext(configuration);

         // Swap the reconfigured context into the application's ContextWrapper via reflection
         try {
            // A missing field or an access failure is ignored, and the resources update below
            // still runs.
            Field declaredField = ContextWrapper.class.getDeclaredField(DecodeUtils.a(""));
            declaredField.setAccessible(true);
            declaredField.set(context, configuredContext);
         } catch (Exception e) {
         }
      }

      // The display metrics captured before setLocale are passed back unchanged.
      resources.updateConfiguration(configuration, displayMetrics);
   }
}
