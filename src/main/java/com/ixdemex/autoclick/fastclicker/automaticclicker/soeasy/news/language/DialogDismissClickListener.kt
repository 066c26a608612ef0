package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language

import android.view.View

/**
 * The close button of the language popup.
 */
class DialogDismissClickListener(val popup: LanguagePopup) : View.OnClickListener {
    override fun onClick(v: View?) {
        popup.dismiss()
    }
}
