/*
 * Fills each row of a mode list from an ItemNewMode and turns switch toggles into stored
 * preferences. convert sets the texts, dims rows while the mode's service runs, and attaches a
 * fresh ModeCheckedChangeListener for the row. handleModeSwitch writes the switch state to
 * SPHelper under the given key. For a VIP-only action by a user who is not VIP, it instead forces
 * the switch off and opens the premium screen.
 */
package app.ui.list

import android.content.Context
import android.content.Intent
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.adapter.BaseItemAdapter
import app.dialogs.PrefsManager
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.ItemNewMode
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumActivity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belreza.core2.base.utils.SPHelper
import com.belreza.core2.base.utils.VipAdUtil

class ModeListAdapter(list: ArrayList<ItemNewMode>, context: Context) :
    BaseItemAdapter(R.layout.item_new_mode, list) {
    override fun convert(holder: BaseViewHolder?, item: Any?) {
        val mode = item as ItemNewMode
        val position = holder?.let { this.getItemPosition(mode) }

        val tvNameMode = holder!!.getView<TextView>(R.id.tvNameMode)
        val tvContentMode = holder.getView<TextView>(R.id.tvContentMode)

        tvNameMode.text = mode.nameMode
        tvContentMode.text = mode.contentMode

        tvNameMode.alpha = if (mode.isRunningService) 0.5f else 1f
        tvContentMode.alpha = if (mode.isRunningService) 0.5f else 1f

        val switch = holder.getView<SwitchCompat>(R.id.swMode)
        // Clearing the old listener first stops a recycled row's previous listener from firing
        // when isChecked is set from the model.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = mode.isChecked

        holder.setVisible(R.id.icIap, mode.isVipFunc)

        // The listener is attached only after the checked state is set, so it reacts to user
        // toggles rather than to this bind.
        switch.setOnCheckedChangeListener(ModeCheckedChangeListener(this, position, mode))

        switch.isEnabled = !mode.isRunningService
    }

    /**
     * Actions that are not VIP-only, and VIP-only actions by a VIP user, store isChecked as given.
     */
    fun handleModeSwitch(sw: CompoundButton, key: String, isChecked: Boolean, isVipAction: Boolean) {
        if (!isVipAction) {
            SPHelper.getInstance().setBoolean(key, isChecked)
            return
        }
        if (!VipAdUtil.isVip()) {
            // VIP-only mode: switch it back off and open the premium screen
            sw.isChecked = false
            SPHelper.getInstance().setBoolean(key, false)
            // Only the "mode_game_mode" key also sets the game-mode control panel's collapsed flag
            // to false.
            if (key == "mode_game_mode") {
                PrefsManager.getInstance2().setCollapseGameModeControlPanel(false)
            }
            context.startActivity(Intent(context, NewPremiumActivity::class.java))
        } else {
            SPHelper.getInstance().setBoolean(key, isChecked)
        }
    }


}
