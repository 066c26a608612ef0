/*
 * Lists usage report entries; each row shows an icon, a name, a unit and a value taken from an
 * ItemUsageReport. onCreateViewHolder builds the item binding by hand from item_usage_report.
 * onBindViewHolder copies the item's fields into that binding and makes the name scroll as a
 * single-line marquee.
 */
package app.ui.list

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.ItemUsageReportBinding
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.ItemUsageReport

class UsageReportAdapter(listItemUsageReport: List<ItemUsageReport>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: List<ItemUsageReport> = listItemUsageReport

    /**
     * The four children are looked up in this order: icon, tvName, tvUnit, tvValue. missingId
     * moves forward before each lookup, so the exception names the first view that is absent. The
     * root view must be a LinearLayout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_usage_report, parent, false)
        // The icon id is taken from com.appsflyer.R rather than the app's R, so the layout's icon
        // view must use that id.
        var missingId = com.appsflyer.R.id.icon
        val icon = ViewBindings.findChildViewById<ImageView>(view, com.appsflyer.R.id.icon)
        if (icon != null) {
            missingId = R.id.tvName
            val tvName = ViewBindings.findChildViewById<TextView>(view, R.id.tvName)
            if (tvName != null) {
                missingId = R.id.tvUnit
                val tvUnit = ViewBindings.findChildViewById<TextView>(view, R.id.tvUnit)
                if (tvUnit != null) {
                    missingId = R.id.tvValue
                    val tvValue = ViewBindings.findChildViewById<TextView>(view, R.id.tvValue)
                    if (tvValue != null) {
                        val binding = ItemUsageReportBinding(view as LinearLayout, icon, tvName, tvUnit, tvValue)
                        return UsageViewHolder(binding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as UsageViewHolder
        val i = items[position]

        // Any exception during binding is caught and dropped. A failing row then keeps only the
        // fields set before the failure, and the rest may show values from a recycled item.
        try {
            val iconView = h.binding.icon
            val nameView = h.binding.tvName
            iconView.setImageResource(i.icon)
            nameView.text = i.name
            h.binding.tvUnit.text = i.unit
            h.binding.tvValue.text = i.value
            // A marquee scrolls only on a single line with MARQUEE ellipsizing, and only while the
            // view is selected. Setting isSelected to true starts the scroll without the view
            // needing focus.
            nameView.setSingleLine(true)

            nameView.isFocusable = true
            nameView.setMaxLines(1)
            nameView.ellipsize = TextUtils.TruncateAt.MARQUEE
            nameView.isSelected = true
            nameView.isFocusableInTouchMode = true
        } catch (e: Exception) {
            // Binding errors are ignored
            e.message
        }
    }

    /**
     * The row count follows the list passed in at construction, which the adapter does not copy.
     */
    override fun getItemCount(): Int = items.size

    inner class UsageViewHolder(val binding: ItemUsageReportBinding) : RecyclerView.ViewHolder(binding.rootView)
}
