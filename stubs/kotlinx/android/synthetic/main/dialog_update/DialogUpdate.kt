// Stand-in for the Kotlin Android Extensions synthetic properties of layout dialog_update (views of a Fragment's view, looked up by the app's R ids).
package kotlinx.android.synthetic.main.dialog_update

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R

val Fragment.tvNextTime: View? get() = view?.findViewById(R.id.tvNextTime)
val Fragment.ivClose: View? get() = view?.findViewById(R.id.ivClose)
val Fragment.tvUpdate: View? get() = view?.findViewById(R.id.tvUpdate)
val Fragment.tv_vn: TextView? get() = view?.findViewById(R.id.tv_vn)
val Fragment.tv_sub_tip: TextView? get() = view?.findViewById(R.id.tv_sub_tip)
val Fragment.tvUpdateContent: TextView? get() = view?.findViewById(R.id.tvUpdateContent)
val Fragment.tv_tip: TextView? get() = view?.findViewById(R.id.tv_tip)
