/*
 * Reacts to a language choice by showing the confirm button and storing the choice on the
 * activity. While adAttempted is false, it also requests the top native ad into ly_ad.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.adsdk.core.ast.callback.AstAdUtil
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R

class LanguageSelectListener(
    val activity: ChooseLanguageActivity,
    val imageView: ImageView
) : (View, String) -> Unit {

    override fun invoke(view: View, key: String) {
        imageView.visibility = View.VISIBLE
        activity.selectedLanguage = key

        if (!activity.adAttempted) {
            activity.topAd = AstAdUtil.showMixBannerNativeAd(
                true,
                activity,
                true,
                R.layout.view_native_layout_large_n,
                activity.findViewCached(R.id.ly_ad) as RelativeLayout?,
                null,
                "Choose_Language_Native",
                false, LanguageSelectedAction(this)
            )

            // Shows the top ad container and hides the bottom one. Both views must exist, or these
            // non-null casts throw. The loadAds call that the item click makes next posts work
            // that can swap them back.
            val layoutAds1: RelativeLayout = activity.findViewCached(R.id.layoutAds1) as RelativeLayout
            val layoutAds2: RelativeLayout = activity.findViewCached(R.id.layoutAds2) as RelativeLayout
            layoutAds1.visibility = View.VISIBLE
            layoutAds2.visibility = View.GONE
        }
    }
}
