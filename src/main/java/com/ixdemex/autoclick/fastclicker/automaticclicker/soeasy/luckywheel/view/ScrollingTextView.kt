/*
 * Shows text lines in a TextSwitcher whose factory builds single-line text views with a random
 * icon on the right. setContentList stores the lines, resets index to 0 and shows the first line.
 * The icon is picked once for each child the switcher creates and then stays fixed.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextSwitcher
import android.widget.TextView
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.pickRandom
import kotlin.random.Random

@SuppressLint("UseCompatLoadingForDrawables")
class ScrollingTextView(context: Context, attrs: AttributeSet?) : TextSwitcher(context, attrs) {

    var contentList: List<String?> = mutableListOf()
        private set
    var index = 0

    /**
     * Repeats act as weights if the pick is uniform: icon_lw_1 fills 9 of 18 slots, icon_lw_2 and
     * icon_lw_5 three each, icon_lw_6 two, icon_lw_4 one.
     */
    val iconResIds = arrayOf(
        R.drawable.icon_lw_1, R.drawable.icon_lw_1, R.drawable.icon_lw_1, R.drawable.icon_lw_1, R.drawable.icon_lw_1,
        R.drawable.icon_lw_1, R.drawable.icon_lw_1, R.drawable.icon_lw_1, R.drawable.icon_lw_1,
        R.drawable.icon_lw_2, R.drawable.icon_lw_2, R.drawable.icon_lw_2,
        R.drawable.icon_lw_5, R.drawable.icon_lw_5, R.drawable.icon_lw_5,
        R.drawable.icon_lw_6, R.drawable.icon_lw_6,
        R.drawable.icon_lw_4
    )

    init {
        setFactory {
            TextView(context).apply {
                textSize = 14f
                val iconDrawable = resources.getDrawable(iconResIds.pickRandom(Random), null).apply {
                    // setCompoundDrawables draws with the drawable's own bounds, so the 50x50
                    // pixel size must be set first.
                    setBounds(0, 0, 50, 50)
                }
                this.setCompoundDrawables(null, null, iconDrawable, null)
                compoundDrawablePadding = 16
                this.setLines(1)
                // With MIDDLE, long entries lose their centre, so both ends stay visible on the
                // one line.
                ellipsize = TextUtils.TruncateAt.MIDDLE
            }
        }
    }

    fun setContentList(contentList: List<String?>) {
        this.contentList = contentList
        index = 0
        // An empty list throws here, because element 0 is read without a check.
        setText(contentList[0])
    }

}
