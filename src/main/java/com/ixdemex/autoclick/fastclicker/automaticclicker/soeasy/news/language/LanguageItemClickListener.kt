/*
 * Handles a tap on a language row: it records the position, redraws the list, and hands that row's
 * uploadLocal to the activity's selection listener. It then marks a language as chosen and, if
 * native ads are allowed, reloads the ads.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language

import com.chad.library.adapter.base.BaseQuickAdapter as BaseItemAdapter
import android.view.View
import app.ui.adapter.ItemClickListener

class LanguageItemClickListener(
    val activity: ChooseLanguageActivity,
    holder: LanguageAdapterCallback
) : ItemClickListener {
    val holder: ChooseLanguageAdapter.LanguageItemMarker = holder

    override fun onItemClick(adapter: BaseItemAdapter<*, *>, view: View, position: Int) {
        activity.selectedIndex = position
        activity.languageAdapter.notifyDataSetChanged()
        val selectedLanguage = activity.languageModels[position].uploadLocal
        activity.languageListener.invoke(view, selectedLanguage)

        // The constructor only accepts a LanguageAdapterCallback, so this cast holds.
        val holder = holder as LanguageAdapterCallback?
        holder!!.activity.languageSelected = true
        if (holder.activity.nativeAdAllowed) holder.activity.loadAds(true)
    }
}
