/*
 * Applies the chosen language when the confirm button is tapped; if nothing is chosen yet, it
 * shows a toast asking the user to pick one.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language

import android.content.res.Configuration
import android.view.View
import android.widget.Toast
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.alvetor.utils.localepick.LocaleLangUtil
import app.dialogs.LocaleParser
import app.dialogs.PrefsManager
import app.util2.LocaleUtils
import java.util.Locale

class ConfirmClickListener(
    val activity: ChooseLanguageActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (activity.languageSelected) {
            LocaleLangUtil.setCurrentLanguageToProductTour(activity, activity.selectedLanguage)
            ChooseLanguageActivity.toLanguageCode(activity, activity.selectedLanguage)
            // The raw selection, such as "zh_TW", goes to the locale helper and the default
            // preferences. PrefsManager stores the converted code, such as "zh_rTW", under
            // current_language.
            activity.prefs.edit().putString("new_shared_prefs_language", activity.selectedLanguage).apply()
            val prefsManager = PrefsManager.getInstance2()
            val currentLanguage = ChooseLanguageActivity.toLanguageCode(activity, activity.selectedLanguage)
            prefsManager.preferences.edit().putString("current_language", currentLanguage).apply()
            LocaleUtils.applyLocale(activity)

            val language = ChooseLanguageActivity.toLanguageCode(activity, activity.selectedLanguage)
            val config = Configuration(activity.resources.configuration)
            // The parsed locale becomes the JVM default. It is also pushed into the resources of a
            // context built from a copy of the activity's current configuration.
            Locale.setDefault(LocaleParser.parseLocale(language))

            config.setLocale(LocaleParser.parseLocale(language))
            val context = activity.createConfigurationContext(config)
            val dm = context.resources.displayMetrics
            context.resources.updateConfiguration(config, dm)
        } else {
            Toast.makeText(activity, activity.getString(R.string.choose_one_language), Toast.LENGTH_SHORT).show()
        }
    }
}
