/*
 * Shows selectable skins in a RecyclerView. onCreateViewHolder inflates item_new_skin and builds
 * the view binding by hand. onBindViewHolder picks the border and lock icon from three inputs: the
 * skin's isVip flag, the user's VIP status and the selection flag. A tap on a row goes to a new
 * SkinClickHandler, which reads this adapter's listener.
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.ItemNewSkinBinding
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.ItemNewSkin
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewSkinActivity
import com.bumptech.glide.Glide
import com.belreza.core2.base.utils.VipAdUtil

class SkinAdapter(
    val context: Context,
    listData: ArrayList<ItemNewSkin>,
    newSkinListener: NewSkinActivity.NewSkinListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val skins: List<ItemNewSkin> = listData

    /**
     * The NewSkinActivity.NewSkinListener passed in is kept under the SkinListener type, and
     * SkinClickHandler casts it back to reach the activity.
     */
    val listener: SkinListener = newSkinListener

    interface SkinListener {

    }

    /**
     * Each required child is looked up in turn, and missingId is updated before each lookup so the
     * exception names the first view that was not found. The root must be a RelativeLayout, and it
     * is passed as both the root and the item container.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_skin, parent, false)
        var missingId = R.id.ic_lock
        val icLock = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_lock)
        if (icLock != null) {
            missingId = R.id.imgIcon
            val imgIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.imgIcon)
            if (imgIcon != null) {
                val layout = view as RelativeLayout
                val binding = ItemNewSkinBinding(layout, icLock, imgIcon, layout)
                return SkinViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as SkinViewHolder
        val s = skins[position]

        // A skin counts as unlocked when its own isVip flag is set or the user is VIP. An
        // unlocked, selected skin gets the selected border, and an unlocked, unselected skin gets
        // the off border. A locked skin always gets the VIP-off border, even if isSelected is
        // true.
        val boader = when {
            (s.isVip || VipAdUtil.isVip() == true) && s.isSelected -> R.drawable.new_item_skin_bg_boder_seleceted
            (s.isVip || VipAdUtil.isVip() == true) && !s.isSelected -> R.drawable.new_item_skin_bg_boder_off
            else -> R.drawable.new_item_skin_bg_boder_vip_off
        }

        // The lock icon appears only on locked skins.
        h.binding.icLock.visibility = if (s.isVip || VipAdUtil.isVip() == true) View.GONE else View.VISIBLE
        h.binding.itemContainer.setBackgroundResource(boader)

        Glide.with(context).load(s.iconRes).into(h.binding.imgIcon)

        // A new handler is created on every bind, so it holds this row's current skin and holder.
        h.binding.rootView.setOnClickListener(SkinClickHandler(s, this, h))

    }

    override fun getItemCount(): Int = skins.size

    inner class SkinViewHolder(val binding: ItemNewSkinBinding) : RecyclerView.ViewHolder(binding.rootView)
}
