package adapter

import app.adapter.BaseItemAdapter
import app.ui.adapter.ItemClickListener

/**
 * A one-layout list whose rows report clicks to [itemClickListener] and can look up their index.
 */
abstract class BaseListAdapter(layoutResId: Int, list: List<*>) : BaseItemAdapter(layoutResId, list) {
    var itemClickListener: ItemClickListener? = null
        set(value) {
            field = value
            setOnItemClickListener { adapter, view, position -> value?.onItemClick(adapter, view, position) }
        }

    /** The item's position in the list, or -1. */
    fun getItemIndex(item: Any?): Int = data.indexOf(item)
}
