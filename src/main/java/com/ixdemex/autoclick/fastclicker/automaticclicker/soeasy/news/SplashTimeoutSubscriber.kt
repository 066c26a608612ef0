package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news

import io.reactivex.functions.Consumer

/**
 * The splash's hard time limit has passed: move on to the next screen.
 */
class SplashTimeoutSubscriber(val activity: SplashActivity) : Consumer<Long> {
    override fun accept(tick: Long) {
        activity.finishAfterDelay()
    }
}
