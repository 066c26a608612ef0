/*
 * Binds one auto-open row, copying icon and app name from the model.
 */
package app.autoopen

import android.view.View
import android.widget.CheckBox

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.model.AppAutoOpenModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import f4.b

class AppAdapter : b<AppAutoOpenModel, BaseViewHolder>(R.layout.item_app_layout, null) {
    override fun a(baseViewHolder: BaseViewHolder, appAutoOpenModel: AppAutoOpenModel?) {
        baseViewHolder.setImageDrawable(R.id.ivAppIcon, appAutoOpenModel?.icon)
        // The checkbox set next is ticked unless the model is non-null with programmeType 1, so a
        // null model or type 0 shows ticked.
        baseViewHolder.setText(R.id.tvAppName, appAutoOpenModel?.appName)
        (baseViewHolder.getView<View>(R.id.cbChoice) as CheckBox).isChecked =
            !(appAutoOpenModel != null && appAutoOpenModel.programmeType == 1)
    }
}
