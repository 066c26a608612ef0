/*
 * Handles a tap on a skin row. A locked skin (no isVip flag and the user not VIP) opens the
 * premium screen. An unlocked, unselected skin becomes the only selected entry in the activity's
 * skins list; the choice is saved to preferences and the three preview images show its icon.
 * Tapping a skin that is unlocked and already selected does nothing.
 */
package app.ui.list

import android.content.Intent
import android.view.View
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.ItemNewSkin
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewSkinActivity
import com.belreza.core2.base.utils.VipAdUtil
import app.dialogs.PrefsManager

class SkinClickHandler(
    val skin: ItemNewSkin,
    val adapter: SkinAdapter,
    val holder: SkinAdapter.SkinViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val s = skin
        val ad = adapter
        val h = holder

        if (!s.isVip && VipAdUtil.isVip() != true) {
            val skinListener = ad.listener
            h.getBindingAdapterPosition()
            // The cast throws ClassCastException if the adapter's listener is any other
            // SkinListener implementation.
            val listener = skinListener as NewSkinActivity.NewSkinListener
            val activity = listener.activity
            activity.startActivity(Intent(
                activity,
                NewPremiumActivity::class.java
            ))
        } else if (!s.isSelected) {
            val skinListener = ad.listener
            val position = h.getBindingAdapterPosition()
            val listener = skinListener as NewSkinActivity.NewSkinListener
            // Marks every entry whose id equals the tapped skin's id as selected, and clears the
            // flag on all other entries.
            for (i in listener.activity.skins.indices) {
                if (listener.activity.skins[i].id == s.id) {
                    listener.activity.skins[i].isSelected = true
                } else {
                    listener.activity.skins[i].isSelected = false
                }
            }
            listener.activity.adapter.notifyDataSetChanged()
            // The flag is also set directly, so the captured item is selected even if it is not
            // the same object as the matching list entry.
            s.isSelected = true
            listener.activity.adapter.notifyItemChanged(position)
            // The value saved under "selected_skin_id" is the holder's adapter position, not the
            // skin's id. It is RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
            PrefsManager.getInstance2().preferences.edit().putInt("selected_skin_id", position).apply()

            val selectedSkinIcon = s.iconRes
            listener.activity.binding.imgPreview1.setImageResource(selectedSkinIcon)
            listener.activity.binding.imgPreview2.setImageResource(selectedSkinIcon)
            listener.activity.binding.imgPreview3.setImageResource(selectedSkinIcon)
        }
    }
}
