package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language

/**
 * The lower native ad of the language screen is on screen: the placeholder goes and the retry
 * timer stops at its next tick.
 */
class LanguageRefreshAction(val activity: ChooseLanguageActivity) : () -> Unit {
    override fun invoke() {
        activity.hideShimmer()
        activity.isStopping = true
    }
}
