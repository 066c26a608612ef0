package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model

/**
 * One row of the Mode tab: its texts, whether the mode is on, whether it needs VIP, and whether the
 * clicker service runs (rows are then read-only).
 */
data class ItemNewMode(
    val nameMode: String,
    val contentMode: String,
    var isChecked: Boolean,
    val isVipFunc: Boolean,
    val isRunningService: Boolean
)
