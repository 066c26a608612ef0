/*
 * Turns connectivity broadcasts into dialog changes on a BaseNetworkActivity. The device counts as
 * online when the mobile or the wifi network reports CONNECTED, which dismisses the no-internet
 * dialog; in every other case the dialog is shown.
 */
package com.obdezo.ui.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.obdezo.ui.BaseNetworkActivity

class NetworkChangeReceiver(var listener: ConnectivityListener? = null) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                var conState = false
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // A missing network type gives null and counts as not connected; either type on
                // its own is enough.
                if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state == NetworkInfo.State.CONNECTED || connectivityManager.getNetworkInfo(
                        ConnectivityManager.TYPE_WIFI
                    )?.state == NetworkInfo.State.CONNECTED) {
                    conState = true
                }
                if (listener == null) {
                    return
                }
                if (conState) {
                    try {
                        listener?.let {
                            // The listener must be a BaseNetworkActivity; any other
                            // ConnectivityListener throws ClassCastException, which is caught and
                            // only printed.
                            val bar = it as BaseNetworkActivity
                            // Only a dialog that is currently added gets dismissed, so a dialog
                            // that was never shown is left alone.
                            if (bar.noInternetDialog.isAdded) {
                                bar.noInternetDialog.dismiss()
                            }
                        }
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }
                } else {
                    try {
                        listener?.let { (it as BaseNetworkActivity).showNoInternetDialog() }
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marker interface with no methods; the receiver reaches the activity by casting instead.
     */
    interface ConnectivityListener
}
