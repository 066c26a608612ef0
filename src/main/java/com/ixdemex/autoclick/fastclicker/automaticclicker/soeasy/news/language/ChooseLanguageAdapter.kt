/*
 * Binds each LanguageModel row to its item view: the display name, a flag looked up from the
 * model's uploadLocal code, and a radio icon that is checked only when the row's index equals the
 * host activity's selectedIndex.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language

import adapter.BaseListAdapter
import android.view.View
import android.widget.ImageView

import com.adsdk.core.ast.lang.LanguageModel
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvetor.utils.localepick.LocaleLangUtil

class ChooseLanguageAdapter(val activity: ChooseLanguageActivity, list: ArrayList<LanguageModel>) : BaseListAdapter(
    R.layout.item_language_list_v2, list
) {
    interface LanguageItemMarker {

    }

    override fun convert(helper: BaseViewHolder?, `object`: Any?) {
        val model = `object` as LanguageModel?
        val index = if (helper != null) getItemIndex(model) else null

        helper?.setText(
            R.id.tv_language,
            model?.settingDisplayName
        )

        val imgFlag: ImageView? = helper!!.getView(R.id.imgFlag)
        if (imgFlag != null) {
            val resDrawable =
                LocaleLangUtil.getDrawableByLocaleCode(model!!.uploadLocal)
            // No flag drawable matches this locale code, so the flag view is set to GONE and takes
            // no space in the row.
            if (resDrawable == null) {
                imgFlag.visibility = View.GONE
            } else {
                imgFlag.visibility = View.VISIBLE
                imgFlag.setImageResource(resDrawable)
            }
        }

        val imgSelect: ImageView? = helper.getView(R.id.selecte_state)
        // Each bind sets the icon to either checked or unchecked, so a recycled row view never
        // keeps the icon from its previous row.
        imgSelect?.setImageResource(if (index == this.activity.selectedIndex && index != null) R.drawable.ic_radio_checked else R.drawable.ic_radio_unchecked)
    }
}
