package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.model

import android.graphics.drawable.Drawable

/**
 * One launcher app in the auto-open list. programmeType: 1 do nothing, 2 open the clicker, 3 open
 * it with the saved script whose id is selectedConfigId. The icon is never stored.
 */
class AppAutoOpenModel {
    @JvmField
    var packageName: String? = null
    @JvmField
    var appName: String? = null
    @JvmField
    @Transient
    var icon: Drawable? = null
    @JvmField
    var programmeType: Int = 1
    @JvmField
    var selectedConfigId: Long = 0L
}
