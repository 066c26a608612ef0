/*
 * Holds load-more state for a BaseQuickAdapter list. The status starts at Complete, the footer
 * view comes from CancelToken.defaultLoadMoreView, and checkAutoLoadMore reads the scroll position
 * of the attached RecyclerView for linear and staggered-grid layouts.
 */
package app.list.loadmore

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.ui.loadmore.DefaultLoadMoreView
import app.ui.loadmore.LoadMoreStatus

import com.chad.library.adapter.base.BaseQuickAdapter

class LoadMoreHelper(val adapter: BaseQuickAdapter<*, *>) {
    var loadMoreStatus = LoadMoreStatus.Complete

    val loadMoreView: DefaultLoadMoreView = CancelToken.defaultLoadMoreView

    val isEnableLoadMore = true

    fun checkAutoLoadMore() {
        if (isEnableLoadMore) return
        // Returns quietly when the adapter has no RecyclerView yet, or when that view has no
        // layout manager.
        val recyclerView = adapter.recyclerView ?: return
        val layoutManager = recyclerView.layoutManager ?: return
        when (layoutManager) {
            is LinearLayoutManager -> {
                // Positions are read 50 ms later from the view's message queue, not at once.
                recyclerView.postDelayed({
                    if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == adapter.itemCount) {
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                    }
                }, 50)
            }
            is StaggeredGridLayoutManager -> {
                recyclerView.postDelayed({
                    val spanCount = layoutManager.spanCount
                    // There is one slot per span for that span's last fully visible position, and
                    // the largest is the furthest item. For example, spans ending at 7 and 8 give
                    // 8.
                    val into = IntArray(spanCount)
                    layoutManager.findLastCompletelyVisibleItemPositions(into)
                    into.maxOrNull()
                    adapter.itemCount
                }, 50)
            }
        }
    }
}
