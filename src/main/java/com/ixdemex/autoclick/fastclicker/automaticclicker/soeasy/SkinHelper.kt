/*
 * Holds skin selection helpers and small utilities. A fixed catalogue of nineteen skins feeds
 * getSelectedSkinIcon, which matches it against the id stored in preferences. injectScript wraps a
 * script in a tag and splices it into HTML through HtmlPatterns, passing the comment ranges along.
 * The rest are attribute id arrays, a flag written to an MMKV store, and null guards.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy

import com.obdezo.ui.AdStateHolder
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.ItemNewSkin
import com.belreza.core2.base.utils.VipAdUtil
import com.tencent.mmkv.MMKV
import app.dialogs.PrefsManager
import state.HtmlPatterns
import app.ticker.MmkvStore
import java.util.regex.Pattern

/**
 * An attribute's position in these arrays is its index, so inserting or reordering entries shifts
 * every later index; entries are listed in name order.
 */
@JvmField
val flAttrs: IntArray = intArrayOf(R.attr.fl_icon, R.attr.fl_text)

@JvmField
val gradientAttrs: IntArray = intArrayOf(
    R.attr.gradientEndColor,
    R.attr.gradientStartColor,
    R.attr.isVertical
)

@JvmField
val clickableAttrs: IntArray = intArrayOf(R.attr.clickable, R.attr.need_transparency)

@JvmField
val highlightAttrs: IntArray = intArrayOf(
    R.attr.hl_bottomShow,
    R.attr.hl_cornerRadius,
    R.attr.hl_dx,
    R.attr.hl_dy,
    R.attr.hl_leftShow,
    R.attr.hl_rightShow,
    R.attr.hl_shadowBackColor,
    R.attr.hl_shadowColor,
    R.attr.hl_shadowLimit,
    R.attr.hl_topShow
)

@JvmField
val indicatorAttrs: IntArray = intArrayOf(
    R.attr.vpi_animation,
    R.attr.vpi_default_color,
    R.attr.vpi_distance,
    R.attr.vpi_distanceType,
    R.attr.vpi_indicatorType,
    R.attr.vpi_length,
    R.attr.vpi_num,
    R.attr.vpi_radius,
    R.attr.vpi_radius_selected,
    R.attr.vpi_selected_color
)

@JvmField
val textStyleAttrs: IntArray = intArrayOf(R.attr.fake_bold, R.attr.text_style)

/**
 * Only slots 0 to count-1 are checked, and the first null is reported by index; a count above
 * os.size raises ArrayIndexOutOfBoundsException instead.
 */
fun requireNonNullElements(count: Int, os: Array<Any?>) {
    for (i in 0 until count) {
        if (os[i] == null) {
            throw NullPointerException("at index $i")
        }
    }
}

/**
 * A new list is built on every call, and each id equals its list position; entries 0 to 4 pass
 * true as the last argument, the rest false, and the third argument is false for all.
 */
fun buildSkinItems(): ArrayList<ItemNewSkin> {
    val skins = ArrayList<ItemNewSkin>()
    skins.add(ItemNewSkin(0, R.drawable.icon_point_default, false, true))
    skins.add(ItemNewSkin(1, R.drawable.skin_point_01, false, true))
    skins.add(ItemNewSkin(2, R.drawable.skin_point_02, false, true))
    skins.add(ItemNewSkin(3, R.drawable.skin_point_03, false, true))
    skins.add(ItemNewSkin(4, R.drawable.skin_point_04, false, true))
    skins.add(ItemNewSkin(5, R.drawable.skin_point_05, false, false))
    skins.add(ItemNewSkin(6, R.drawable.skin_point_06, false, false))
    skins.add(ItemNewSkin(7, R.drawable.skin_point_07, false, false))
    skins.add(ItemNewSkin(8, R.drawable.skin_point_08, false, false))
    skins.add(ItemNewSkin(9, R.drawable.skin_point_09, false, false))
    skins.add(ItemNewSkin(10, R.drawable.skin_point_10, false, false))
    skins.add(ItemNewSkin(11, R.drawable.skin_point_11, false, false))
    skins.add(ItemNewSkin(12, R.drawable.skin_point_12, false, false))
    skins.add(ItemNewSkin(13, R.drawable.skin_point_13, false, false))
    skins.add(ItemNewSkin(14, R.drawable.skin_point_14, false, false))
    skins.add(ItemNewSkin(15, R.drawable.skin_point_15, false, false))
    skins.add(ItemNewSkin(16, R.drawable.skin_point_16, false, false))
    skins.add(ItemNewSkin(17, R.drawable.skin_point_17, false, false))
    skins.add(ItemNewSkin(18, R.drawable.skin_point_18, false, false))
    return skins
}

/**
 * A fresh catalogue is scanned for the stored id, which defaults to 0. An id such as 25 matches
 * nothing, so the default icon comes back and the preference stays untouched. Every path returns a
 * drawable id despite the nullable type.
 */
fun getSelectedSkinIcon(): Int? {
    val skinItems = buildSkinItems()
    val selectedId = PrefsManager.getInstance2().preferences.getInt("selected_skin_id", 0)
    val size = skinItems.size
    for (i in 0..<size) {
        val skin = skinItems[i]
        if (skin.id == selectedId) {
            // Comparing with true makes a null result from isVip count as false.
            if (skin.isVip || VipAdUtil.isVip() == true) {
                return skin.iconRes
            }
            // The stored skin is not available, fall back to the default one
            PrefsManager.getInstance2().preferences.edit().putInt("selected_skin_id", 0).apply()
        }
    }
    return R.drawable.icon_point_default
}

/**
 * The script is wrapped in a script tag and placed by the first HtmlPatterns routine that
 * succeeds; if none does, the tag is prepended to the html.
 */
fun injectScript(script: String, html: String): String {
    val m: Pattern = HtmlPatterns.pattern1
    val s = "<script type=\"text/javascript\">$script</script>"
    AdStateHolder.checkNotEmpty(html, "HTML is null or empty")
    // Collect the [start, end] ranges of HTML comments so they are skipped when matching
    val spans = ArrayList<IntArray>()
    var from = 0
    val toIndex = html.length
    while (from < toIndex) {
        val start = html.indexOf("<!--", from)
        if (start >= 0) {
            // Because the search starts at start, a span ends at the first dash of the closing
            // marker: for "<!--a-->b" the span is [0, 5] and scanning resumes at 8.
            val end = html.indexOf("-->", start)
            if (end >= 0) {
                spans.add(intArrayOf(start, end))
                from = end + 3
            } else {
                // An unclosed comment runs to the end of the html, which also ends the loop.
                spans.add(intArrayOf(start, toIndex))
                from = toIndex
            }
        } else {
            from = toIndex
        }
    }
    val s4 = spans.toTypedArray()
    // The capacity covers the html plus one tag, with 16 characters of slack.
    val sb = StringBuilder(html.length + s.length + 16)
    // The || chain stops at the first routine that returns true, so this order sets precedence; sb
    // is read only when one succeeded.
    val done = HtmlPatterns.replaceByPattern(html, sb, HtmlPatterns.pattern2, s, s4) ||
            HtmlPatterns.replaceByPatternAlt(html, sb, HtmlPatterns.pattern1, s, s4) ||
            HtmlPatterns.replaceByPattern(html, sb, HtmlPatterns.pattern4, s, s4) ||
            HtmlPatterns.replaceByPatternAlt(html, sb, HtmlPatterns.pattern3, s, s4) ||
            HtmlPatterns.replaceByPattern(html, sb, HtmlPatterns.pattern6, s, s4) ||
            HtmlPatterns.replaceByPatternAlt(html, sb, HtmlPatterns.pattern5, s, s4) ||
            HtmlPatterns.replaceByPatternAlt(html, sb, HtmlPatterns.pattern7, s, s4)
    return if (done) sb.toString() else s + html
}

// Stores the flag under "isHomeMemClose", choosing the store call by the value's type
fun saveMemCloseFlag(z: Boolean) {
    // Boxing z as Any lets the type chain below pick a store call, and a Boolean reaches
    // putBoolean.
    val value: Any = z
    if (value is String) {
        val kv: MMKV = MmkvStore.kv
        MmkvStore.getStore().putString("isHomeMemClose", value)
    } else if (value is Float) {
        val kv: MMKV = MmkvStore.kv
        MmkvStore.getStore().putFloat("isHomeMemClose", value)
    } else if (value is Boolean) {
        val kv: MMKV = MmkvStore.kv
        MmkvStore.getStore().putBoolean("isHomeMemClose", value)
    } else if (value is Int) {
        val kv: MMKV = MmkvStore.kv
        MmkvStore.getStore().putInt("isHomeMemClose", value)
    } else if (value is Long) {
        val kv: MMKV = MmkvStore.kv
        MmkvStore.getStore().putLong("isHomeMemClose", value)
    } else if (value is Double) {
        val kv: MMKV = MmkvStore.kv
        MmkvStore.getStore().putString("isHomeMemClose", value.toString())
    } else if (value is ByteArray) {
        val kv: MMKV = MmkvStore.kv
        MmkvStore.getStore().putString("isHomeMemClose", String(value))
    } else {
        val isVoid = value is Void
    }
}

/**
 * Any non-null value passes silently; the two guards differ only in the exception message.
 */
fun checkProvidesNotNull(obj: Any?) {
    if (obj == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

fun checkComponentNotNull(obj: Any?) {
    if (obj == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable component method")
    }
}
