/*
 * Lazily creates a single shared holder for the app's private SharedPreferences file, which is
 * named after the package, and offers a setter for the game-mode control panel's collapsed flag.
 */
package app.dialogs

import android.content.Context
import android.content.SharedPreferences

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication

class PrefsManager {
    @JvmField
    val preferences: SharedPreferences

    constructor(application: AutoClickerApplication) {
        preferences = application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)
    }

    fun setCollapseGameModeControlPanel(collapsed: Boolean) {
        // apply writes in the background, and any reader must use exactly this key spelling.
        this.preferences.edit().putBoolean("is_Collapse_Function_GAme_mode_Control_Panel", collapsed)
            .apply()
    }

    companion object {
        var instance: PrefsManager? = null

        @JvmStatic
        fun getInstance2(): PrefsManager {
            if (instance == null) {
                val application: AutoClickerApplication = AutoClickerApplication.getInstance()
                instance = PrefsManager(application)
            }
            return instance!!
        }
    }
}
