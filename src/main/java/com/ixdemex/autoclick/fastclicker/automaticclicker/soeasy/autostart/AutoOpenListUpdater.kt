package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart

/**
 * Shows the loaded auto-open list in the activity's adapter.
 */
class AutoOpenListUpdater(private val activity: AutoOpenActivity) : Runnable {
    override fun run() {
        activity.progressBar?.visibility = android.view.View.GONE
        activity.adapter?.setList(ArrayList(activity.items))
    }
}
