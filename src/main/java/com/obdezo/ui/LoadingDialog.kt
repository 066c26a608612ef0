/*
 * Loading dialog that only gives TipDialog the dialog_loading layout and leaves every other hook
 * empty.
 */
package com.obdezo.ui

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R

class LoadingDialog : TipDialog() {

    override fun getLayoutResId(): Int {
        return R.layout.dialog_loading
    }

    override fun initViews() {
    }

    override fun fillContent(view: View) {
    }

    override fun onPrepare() {
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Returning false leaves each key event, back included, unconsumed by this method.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
