package app.autoopen

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.AutoOpenActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.model.AppAutoOpenModel

/**
 * Applies the programme type and selected script of [model] to the list rows
 * with the same package name.
 */
class ProgrammeUpdateAction(
    private val activity: AutoOpenActivity,
    private val model: AppAutoOpenModel
) : (AppAutoOpenModel) -> Unit {
    /**
     * Does nothing until the activity's adapter exists. Values are taken from the constructor's
     * model.
     */
    override fun invoke(model1: AppAutoOpenModel) {
        // Update the matching rows' programme type and selected script in place.
        val adapter = activity.adapter ?: return
        val target = model
        // Every row with the same package is updated and redrawn by its own notifyItemChanged.
        // Other rows stay untouched.
        adapter.data.forEachIndexed { index, item ->
            if (target.packageName == item.packageName) {
                item.programmeType = target.programmeType
                item.selectedConfigId = target.selectedConfigId
                adapter.notifyItemChanged(index)
            }
        }
    }
}
