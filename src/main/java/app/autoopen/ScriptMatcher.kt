package app.autoopen

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.model.AppAutoOpenModel
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction

/**
 * True for the saved script an auto-open entry points at.
 */
class ScriptMatcher(private val model: AppAutoOpenModel) {
    fun test(script: Any?): Boolean {
        return script is PathRecordParamAction && script.id == model.selectedConfigId
    }
}
