package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news

/**
 * Posted instead of SplashInitSubscriber when its timer cannot be scheduled: does the same work.
 */
class SplashFallbackTask(val activity: SplashActivity) : Runnable {
    override fun run() {
        SplashInitSubscriber(activity).accept(0L)
    }
}
