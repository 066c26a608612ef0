package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news

import app.tipdialog.CommonTipDialog
import java.lang.ref.WeakReference

/**
 * Hands the splash screen to the subscription-success dialog without keeping it alive; activity is
 * null once the screen is gone.
 */
class SplashActivityHolder(activity: SplashActivity) : CommonTipDialog.DismissListener {
    private val reference = WeakReference(activity)

    val activity: SplashActivity?
        get() = reference.get()
}
