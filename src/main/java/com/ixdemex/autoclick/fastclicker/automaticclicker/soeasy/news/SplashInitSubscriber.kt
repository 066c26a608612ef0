package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news

import io.reactivex.functions.Consumer

/**
 * 100 ms after the splash is set up: starts the startup progress once the splash flow has begun.
 */
class SplashInitSubscriber(val activity: SplashActivity) : Consumer<Long> {
    override fun accept(tick: Long) {
        if (activity.splashFlowStarted) {
            activity.startSplashProgress()
        }
    }
}
