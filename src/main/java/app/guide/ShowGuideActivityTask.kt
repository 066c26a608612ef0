/*
 * Opens the guide activity in mode 2 from the application context.
 */
package app.guide

import android.content.Intent
import com.belreza.core2.base.BaseApp
import com.zenberix.GuideUsagePerActivity

class ShowGuideActivityTask : Runnable {
    override fun run() {
        val context = BaseApp.getInstance().baseApplication
        val intent = Intent(context, GuideUsagePerActivity::class.java).apply {
            putExtra("KEY_GUIDE_MODE", 2)
            // Needed because an Application context, not an Activity, starts this activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
