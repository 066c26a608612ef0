/*
 * Dialog that asks the user to install a downloaded update. Tapping btn_install invokes listener,
 * and when required is true the dialog cannot be cancelled.
 */
package app.update

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import com.obdezo.ui.TipDialog
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import kotlinx.android.synthetic.main.dialog_install_layout.*

class InstallDialog : TipDialog() {
    var required = false

    // Must be assigned before the install button is tapped; otherwise reading it throws
    // UninitializedPropertyAccessException.
    lateinit var listener: ()->Unit


    override fun g() {
        btn_install.setOnClickListener(InstallClickListener())
    }

    override fun h() {
        // When required is true, back presses and outside touches no longer dismiss the dialog.
        this.setCancelable(!required)
    }

    override fun k(view: View?) {
        btn_close.visibility = View.GONE
    }

    override fun j(): Int {
        return R.layout.dialog_install_layout
    }

    // Returning false leaves every key event unconsumed.
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class InstallClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            listener()
        }
    }
}
