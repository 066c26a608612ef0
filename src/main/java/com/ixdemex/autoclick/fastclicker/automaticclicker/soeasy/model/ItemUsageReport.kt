/*
 * One report row: an icon resource, a name, and its value with unit as text.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model

data class ItemUsageReport(val icon: Int, val name: String, val unit: String, val value: String)
