package prefs

import com.belreza.core2.base.utils.SPHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.model.AppAutoOpenModel
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction

/**
 * Lists kept as Gson JSON in SPHelper: the auto-open apps ("AppAutoOpenModel") and the last
 * delivered script list ("ConfigModelItem").
 */
object Preferences {

    @JvmStatic
    fun getAutoOpenModels(): MutableList<AppAutoOpenModel>? {
        val json = SPHelper.getInstance().getString("AppAutoOpenModel", "")
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            Gson().fromJson<MutableList<AppAutoOpenModel>>(json, object : TypeToken<MutableList<AppAutoOpenModel>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    val items: List<PathRecordParamAction>?
        get() {
            val json = SPHelper.getInstance().getString("ConfigModelItem", "")
            if (json.isNullOrEmpty()) {
                return null
            }
            return try {
                Gson().fromJson<List<PathRecordParamAction>>(json, object : TypeToken<List<PathRecordParamAction>>() {}.type)
            } catch (e: Exception) {
                null
            }
        }
}
