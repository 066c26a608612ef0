package app.ui.loadmore

/** State shown by the load-more footer. */
enum class LoadMoreStatus {
    Complete,
    Loading,
    Fail,
    End
}
