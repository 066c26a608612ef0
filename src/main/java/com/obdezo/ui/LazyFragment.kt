/*
 * Base fragment that defers work while paused and keeps lifecycle flags. runOnResume either runs a
 * function at once or queues it while paused, and onResume replays the queue in order and then
 * discards it. onAttach builds the dialog delegate, and setUserVisibleHint sets hasLoadedData once
 * the fragment is both visible and past onActivityCreated.
 */
package com.obdezo.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.base.BaseFragment
import com.obdezo.ui.base.DialogShowDismissHostDelegate
import com.obdezo.ui.util.AdsManager
import java.lang.ref.WeakReference

abstract class LazyFragment : BaseFragment() {

    private var hasLoadedData = false
    private var isActivityCreated = false
    protected var isUserVisible = false
    @JvmField
    var isPaused = false
    @JvmField
    var hasPendingActions = false
    @JvmField
    var pendingActions: ArrayList<() -> Unit>? = null
    @JvmField
    var dialogDelegate: DialogShowDismissHostDelegate? = null

    /** Runs [onResumeFunc] now, or queues it until the next onResume while paused. */
    fun runOnResume(onResumeFunc: () -> Unit) {
        if (!isPaused) {
            onResumeFunc()
            return
        }
        hasPendingActions = true
        if (pendingActions == null) {
            pendingActions = ArrayList()
        }
        // A function that is already queued, compared with equals, is not added again, so the same
        // lambda instance queued twice runs only once.
        if (pendingActions?.isNotEmpty() == true) {
            if (pendingActions?.contains(onResumeFunc) == true) {
                return
            }
        }
        pendingActions?.add(onResumeFunc)
    }

    /**
     * The activity starts before the interstitial; the return value only says whether AdsManager
     * showed the ad.
     */
    fun launchActivity(activity: FragmentActivity, c: Class<*>, placement: String?): Boolean {
        startActivity(Intent(activity, c))
        return AdsManager.getInstance().showInterstitialAd(activity, placement)
    }

    /**
     * Final so that subclasses cannot skip setting isActivityCreated, which the visibility check
     * needs.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isActivityCreated = true
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        dialogDelegate = DialogShowDismissHostDelegate(childFragmentManager, this, activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        WeakReference(activity)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.isFinishing
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewReleased()
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        // hasPendingActions gates the replay; afterwards the list is set to null, so the next
        // pause starts a new one.
        if (hasPendingActions) {
            pendingActions?.size
            pendingActions?.forEach {
                it()
            }
            hasPendingActions = false
            pendingActions?.clear()
            pendingActions = null
        }
        backHandler?.bindView(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisible = isVisibleToUser
        // hasLoadedData only ever becomes true here, so this condition is met at most once per
        // fragment instance.
        if (isUserVisible && isActivityCreated && !hasLoadedData) {
            hasLoadedData = true
        }
    }

    open fun onViewReleased() {}

}
