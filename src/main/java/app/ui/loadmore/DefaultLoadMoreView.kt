/*
 * Supplies the four state views that LoadMoreView needs by looking each one up by id in the
 * holder's item layout, so that layout must contain all four ids.
 */
package app.ui.loadmore

import android.view.View

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DefaultLoadMoreView : LoadMoreView() {
    override fun getLoadingView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_loading_view)

    override fun getLoadCompleteView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_fail_view)
}
