package app.list.loadmore

import app.ui.loadmore.DefaultLoadMoreView

/** Shared default footer view of the load-more helpers. */
object CancelToken {
    @JvmStatic
    val defaultLoadMoreView: DefaultLoadMoreView = DefaultLoadMoreView()
}
