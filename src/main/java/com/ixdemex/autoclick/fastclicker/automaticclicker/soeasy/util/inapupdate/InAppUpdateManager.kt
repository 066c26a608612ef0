/*
 * Creates a Play Core update manager tied to the activity's lifecycle and registers an
 * install-state listener with it. When constructed, it fetches update info and hands any
 * successful result to an UpdateFlowLauncher. On each resume it fetches the info again and passes
 * it to an UpdateStatusHandler, and on destroy it unregisters the listener. A snackbar with a
 * RESTART action is built up front so that showSnackbar can display it again whenever needed.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.util.inapupdate

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.autoopen.ClickHandler
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import app.inappupdate.InstallStateListener
import app.inappupdate.UpdateFlowLauncher
import app.inappupdate.UpdateStateHolder
import app.inappupdate.UpdateStatusHandler

class InAppUpdateManager(val activity: AppCompatActivity) : LifecycleObserver {

    var code = 64534
    val updateType = AppUpdateType.IMMEDIATE
    val resumeCheckEnabled = true
    val stateHolder = UpdateStateHolder()

    val installStateListener = InstallStateListener(this)

    init {
        // Initializers and init blocks run top to bottom, so code ends up as 101, not 64534.
        code = 101
    }

    var snackbar: Snackbar? = null
    var appUpdateManager: AppUpdateManager? = null

    fun showSnackbar() {
        // A snackbar that is already shown or queued is dismissed first, so that show() displays
        // it again.
        if (snackbar?.isShownOrQueued == true) {
            snackbar!!.dismiss()
        }
        snackbar!!.show()
    }

    init {
        snackbar = Snackbar.make(
            activity.window.decorView.findViewById(android.R.id.content),
            "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction("RESTART", ClickHandler(this@InAppUpdateManager, 5))
        }
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        // Observing the lifecycle is what routes ON_RESUME and ON_DESTROY to this object's
        // methods.
        activity.lifecycle.addObserver(this)
        appUpdateManager!!.apply {
            registerListener(installStateListener)
            val flowLauncher = UpdateFlowLauncher(this@InAppUpdateManager)
            // appUpdateInfo is an asynchronous task, so the launcher runs only when it succeeds.
            appUpdateInfo.addOnSuccessListener { flowLauncher(it) }
        }
    }

    // region Lifecycle Observers
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (resumeCheckEnabled) {
            appUpdateManager?.run {
                appUpdateInfo?.let { task ->
                    val statusHandler = UpdateStatusHandler(this@InAppUpdateManager)
                    task.addOnSuccessListener { statusHandler(it) }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        appUpdateManager?.unregisterListener(installStateListener)
    }

    companion object {
        @JvmField
        var instance: InAppUpdateManager? = null
    }
}
