// Stand-in for the Kotlin Android Extensions synthetic properties of layout dialog_install_layout (views of a Fragment's view, looked up by the app's R ids).
package kotlinx.android.synthetic.main.dialog_install_layout

import android.view.View
import androidx.fragment.app.Fragment
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R

val Fragment.btn_install: View get() = requireView().findViewById(R.id.btn_install)
val Fragment.btn_close: View get() = requireView().findViewById(R.id.btn_close)
