/*
 * Shows or hides a no-internet dialog for subclasses: onCreate registers a NetworkChangeReceiver
 * with this activity as its listener, the receiver reacts to each connectivity broadcast, and
 * onDestroy unregisters it.
 */
package com.obdezo.ui

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import com.obdezo.ui.receiver.NetworkChangeReceiver
import dialog.NoInternetDialog

abstract class BaseNetworkActivity : BaseActivity(), NetworkChangeReceiver.ConnectivityListener {

    lateinit var noInternetDialog: NoInternetDialog
    private lateinit var broadcastReceiver: NetworkChangeReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        noInternetDialog = NoInternetDialog()
        broadcastReceiver = NetworkChangeReceiver(this)
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // From API 33 a receiver registered at runtime must declare whether it is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(broadcastReceiver, intentFilter)
        }
    }

    override fun onDestroy() {
        unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    fun showNoInternetDialog() {
        val dialog = supportFragmentManager.findFragmentByTag("NoInternetDialog")
        // Skips showing when a fragment with the tag already exists or the instance is added;
        // showNow commits at once, so a repeated broadcast finds it.
        if (dialog !is NoInternetDialog) {
            if (noInternetDialog.isAdded) {
                return
            }
            noInternetDialog.showNow(supportFragmentManager, "NoInternetDialog")
        }
    }
}
