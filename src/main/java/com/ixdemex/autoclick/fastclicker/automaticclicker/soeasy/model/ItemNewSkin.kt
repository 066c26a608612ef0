/*
 * A skin choice whose selection and VIP flags can be changed in place.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model

data class ItemNewSkin(
    val id: Int,
    val iconRes: Int,
    var isSelected: Boolean = false,
    var isVip:Boolean = true
)
