/*
 * Shows a centered confirmation dialog with a given message and two buttons: cancel only closes
 * it, while confirm closes it and then runs the optional callback.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.popup

import android.content.Context
import android.widget.TextView
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.lxj.xpopup.core.CenterPopupView

class ConfirmWatchVideoCenterPopup(
    context: Context,
    private val content: String,
    listener: Function0<Unit>?
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.custom_confirm_watch_video_center_popup
    }

    /**
     * The callback is public and mutable, so a caller can swap it after construction. The confirm
     * click reads it at click time. When it is null, confirm only closes the dialog.
     */
    var listener: Function0<Unit>?

    init {
        this.listener = listener
    }

    override fun onCreate() {
        val tvDesc = findViewById<TextView>(R.id.tvDesc)
        tvDesc.text = content

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            dismiss()
            listener?.invoke()
        }
    }
}
