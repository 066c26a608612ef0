/*
 * Requests an editor for the application context's default shared preferences as soon as an
 * instance is created.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news

import android.content.Context
import android.preference.PreferenceManager

class PrefsInitializer(val context: Context) {

    init {
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext).edit()
    }
}
