/*
 * Builds a full-screen popup that lists the languages returned by LocaleLangUtil, shows the
 * current language's name and flag in a header, and marks the row whose index equals
 * selectedIndex. The init block first turns each locale entry into a LanguageModel. It then
 * inflates the layout and wires the close button, the list adapter with its click listener, and
 * the outside-touch handler. Last, it sets the window size, animation and touch flags. The inner
 * adapter reads selectedIndex from the popup on every bind, so a change to it shows after the list
 * is redrawn.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language

import adapter.BaseListAdapter
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.adsdk.core.ast.lang.LanguageModel
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.AppSettingsActivity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvetor.utils.localepick.LocaleLangUtil

class LanguagePopup(activity: AppSettingsActivity) :
    PopupWindow() {
    val adapter: LanguageAdapter
    val currentLanguageName: String =
        LocaleLangUtil.getLocaleDisplayName(activity)
    val languageItems =
        ArrayList<LanguageModel>()

    var languageSelectedListener: ((View, String) -> Unit)? = null
    /**
     * -1 matches no list position, since positions start at 0, so no row shows the selected mark
     * until this is set.
     */
    var selectedIndex: Int = -1
    val rootView: View

    /**
     * Binds rows the same way as ChooseLanguageAdapter, with two differences. A missing flag is
     * made INVISIBLE, not GONE, so the names stay aligned. The selected mark is hidden outright
     * instead of being swapped for an unchecked icon.
     */
    inner class LanguageAdapter(list: ArrayList<LanguageModel>) : BaseListAdapter(R.layout.item_language_list, list) {


        override fun convert(helper: BaseViewHolder?, `object`: Any?) {
            val model = `object` as LanguageModel?
            val index = if (helper != null) getItemIndex(model) else null

            helper?.setText(
                R.id.tv_language,
                model?.settingDisplayName
            )

            val imgFlag: ImageView? = helper!!.getView(R.id.imgFlag)
            if (imgFlag != null) {
                val resDrawable =
                    LocaleLangUtil.getDrawableByLocaleCode(model!!.uploadLocal)
                if (resDrawable == null) {
                    imgFlag.visibility = View.INVISIBLE
                } else {
                    imgFlag.visibility = View.VISIBLE
                    imgFlag.setImageResource(resDrawable)
                }
            }

            val imgSelect: ImageView? = helper?.getView(R.id.selecte_state)
            // this@LanguagePopup reads the outer popup's selectedIndex, not a field of the
            // adapter.
            imgSelect?.visibility =
                if ((index != null) && (index == this@LanguagePopup.selectedIndex)) View.VISIBLE else View.GONE
        }
    }


    class DismissListener(private val popup: LanguagePopup) : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            popup.dismiss()
        }
    }

    // Dismisses the popup when a touch is released outside the content layout.
    class OutsideTouchListener(private val popup: LanguagePopup) : View.OnTouchListener {
        /**
         * Returns true for every event, so the root view consumes all touches it receives; the
         * bounds check acts only on ACTION_UP.
         */
        override fun onTouch(view: View?, event: MotionEvent) = true.also {
            val popLayout = popup.rootView.findViewById<View>(R.id.pop_layout)
            val top = popLayout.top
            val bottom = popup.rootView.findViewById<View>(R.id.pop_layout).bottom
            val right = popup.rootView.findViewById<View>(R.id.pop_layout).right
            val left = popup.rootView.findViewById<View>(R.id.pop_layout).left
            // Event x and y are relative to rootView, while top, bottom, left and right are
            // relative to pop_layout's parent; the two match when that parent is rootView.
            val y = event.y.toInt()
            val x = event.x.toInt()
            if (event.action == MotionEvent.ACTION_UP)
                // Example: if pop_layout spans y 400 to 1200, a release at y 300 dismisses the
                // popup, while a release at y 500 within the horizontal bounds does not.
                if (y < top || y > bottom || x < left || x > right) popup.dismiss()
        }
    }

    init {
        // Two parallel arrays hold each entry's code and display name at the same index as the
        // model built from them.
        val allLanguages = LocaleLangUtil.getLocaleBuilderListForLanguageChange(activity)
        val languageCodes = arrayOfNulls<String>(allLanguages.size)
        val displayNames = arrayOfNulls<String>(allLanguages.size)

        for (index in allLanguages.indices) {
            val locale = allLanguages[index].getLocale()
            // The name is produced by LocaleLangUtil from the language-country code and the
            // locale's name written in its own language.
            displayNames[index] = LocaleLangUtil.getLocaleDisplayName(
                activity,
                allLanguages[index].getLanguageCountry(),
                locale.getDisplayName(locale)
            )
            languageCodes[index] = allLanguages[index].getLanguageCountry()
            // The first argument is the entry's position in allLanguages. The last argument is the
            // same fixed JSON string for every model.
            languageItems.add(
                LanguageModel(
                    index,
                    languageCodes[index]!!,
                    displayNames[index]!!, "{\"g_id\":\"19100102021\"}"
                )
            )
        }

        // The layout is inflated with a null parent, so its root layout params are not applied;
        // the window size is set further down instead.
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.popup_language_list, null)

        val tvCurrentLanguage = this.rootView.findViewById<View>(R.id.tvCurrentLanguage)
        val imgFlagChoose = this.rootView.findViewById<ImageView>(R.id.imgFlagChoose)
        this.rootView.findViewById<ImageView>(R.id.btnClose).setOnClickListener(DialogDismissClickListener(this))
        imgFlagChoose.visibility = View.VISIBLE
        // The header flag follows the code from getSelectedLanguage, while the header text comes
        // from getLocaleDisplayName; when no drawable matches, the flag is set to GONE.
        val draRes = LocaleLangUtil.getDrawableByLocaleCode(LocaleLangUtil.getSelectedLanguage(activity))
        if (draRes != null) {
            imgFlagChoose.visibility = View.VISIBLE
            imgFlagChoose.setImageResource(draRes)
        } else {
            imgFlagChoose.visibility = View.GONE
        }
        tvCurrentLanguage as TextView
        val recyclerView = this.rootView.findViewById(R.id.recyclerView) as RecyclerView?
        val lm = LinearLayoutManager(activity)
        tvCurrentLanguage.setText(this.currentLanguageName)
        recyclerView!!.layoutManager = lm
        this.adapter = LanguageAdapter(this.languageItems)
        this.adapter.itemClickListener = AltLanguageClickListener(this)
        recyclerView.setAdapter(this.adapter)
        isOutsideTouchable = true
        // A transparent background, together with isOutsideTouchable, lets the window react to
        // touches outside its content.
        setBackgroundDrawable(ColorDrawable(0))
        this.rootView.setOnTouchListener(OutsideTouchListener(this))
        setContentView(this.rootView)
        // -1 is MATCH_PARENT for both height and width, so the popup fills the screen and taps
        // outside pop_layout land on rootView.
        height = -1
        width = -1

        setOnDismissListener(DismissListener(this))
        animationStyle = R.style.PopupAnimation_up
        setBackgroundDrawable(ColorDrawable(0))

        isOutsideTouchable = true
        // Being focusable lets the popup receive key events such as Back.
        isFocusable = true
    }
}
