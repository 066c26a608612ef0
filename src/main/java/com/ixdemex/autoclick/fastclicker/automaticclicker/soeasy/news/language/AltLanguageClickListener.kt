/*
 * Handles a row tap in a LanguagePopup: stores the tapped position, redraws the list so the
 * selection shows, and passes that row's uploadLocal to the popup's listener if one is set.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language

import com.chad.library.adapter.base.BaseQuickAdapter as BaseItemAdapter
import android.view.View
import app.ui.adapter.ItemClickListener

class AltLanguageClickListener(val holder: LanguagePopup) : ItemClickListener {
    override fun onItemClick(adapter: BaseItemAdapter<*, *>, view: View, position: Int) {
        holder.selectedIndex = position
        holder.adapter.notifyDataSetChanged()
        val selectedLanguage = holder.languageItems[position].uploadLocal
        holder.languageSelectedListener?.invoke(view, selectedLanguage)
    }
}
