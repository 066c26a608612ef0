package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language

/**
 * The task of the screen a language change was confirmed from; restarting after the change reopens
 * the main screen in that task. 0 when none was recorded.
 */
class LanguageSelectionState {
    var selection: Int = 0

    companion object {
        @JvmField
        val instance = LanguageSelectionState()
    }
}
