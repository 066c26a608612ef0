package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news

import io.reactivex.functions.Consumer

/**
 * 100 ms after the splash is set up: starts the fade-in of the app name, whose end
 * (SplashAnimatorListener) decides what comes next.
 */
class SplashStartSubscriber(val activity: SplashActivity) : Consumer<Long> {
    override fun accept(tick: Long) {
        activity.startAlphaAnimation()
    }
}
