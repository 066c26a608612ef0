package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language

/**
 * The upper native ad, shown once a language is picked, is on screen: it is not requested again
 * on later picks, and the placeholder goes.
 */
class LanguageSelectedAction(val listener: LanguageSelectListener) : () -> Unit {
    override fun invoke() {
        listener.activity.adAttempted = true
        listener.activity.hideShimmer()
    }
}
