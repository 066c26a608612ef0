package app.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Key listener of the auto-start dialog; it leaves every key, back included, to the dialog's
 * default handling.
 */
class DialogKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
