package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news

import io.reactivex.functions.Consumer

/**
 * The short wait after the splash has finished its work: opens the next screen.
 */
class SplashNavigateSubscriber(val activity: SplashActivity) : Consumer<Long> {
    override fun accept(tick: Long) {
        if (!activity.isDestroyedOrFinishing()) {
            activity.navigateToNextScreen()
        }
    }
}
