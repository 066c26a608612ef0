package startup

import android.content.Intent
import android.content.IntentFilter
import com.adsdk.base.main.admanager.ticker.TimeTickerReceiver
import com.belreza.core2.base.BaseApp

/**
 * The start-up work done in the background a few seconds after launch: the once-a-minute time
 * tick, which only a receiver registered at run time gets, is hooked to TimeTickerReceiver.
 */
object BackgroundInitializer {
    @JvmStatic
    fun initialize() {
        val context = BaseApp.getInstance().baseApplication ?: return
        context.registerReceiver(TimeTickerReceiver(), IntentFilter(Intent.ACTION_TIME_TICK))
    }
}
