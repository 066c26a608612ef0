package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news

import io.reactivex.functions.Consumer
import utils.RxUtil

/**
 * Each poll tick while the splash waits for an ad: on the main thread, shows a cached ad if one
 * may be shown now, and stops polling once an ad has taken over.
 */
class SplashProgressSubscriber(val activity: SplashActivity) : Consumer<Long> {
    override fun accept(tick: Long) {
        activity.runOnUiThread {
            if (!activity.isDestroyedOrFinishing() && activity.canShowAd(true)) {
                RxUtil.disposeQuietly(activity.intervalDisposable)
            }
        }
    }
}
