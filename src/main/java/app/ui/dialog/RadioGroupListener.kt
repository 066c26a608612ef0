/*
 * Keeps the auto-start dialog's programmeType matching the checked radio button, and enables the
 * config spinner only for load-config.
 */
package app.ui.dialog

import android.widget.RadioGroup
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R

class RadioGroupListener(private val owner: AutoStartDialogFragment) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // An unknown id leaves programmeType unchanged, but the else branch below still disables
        // the spinner.
        when (checkedId) {
            R.id.rbDoNothing -> owner.programmeType = 1
            R.id.rbSingle -> owner.programmeType = 2
            R.id.rbLoadConfig -> owner.programmeType = 3
        }

        if (checkedId == R.id.rbLoadConfig) {
            owner.binding.spinnerConfig.isEnabled = true
            owner.binding.spinnerConfig.alpha = 1f
        } else {
            owner.binding.spinnerConfig.isEnabled = false
            owner.binding.spinnerConfig.alpha = .90f
        }
    }
}
