/*
 * Subclasses supply the paging state, and this class decides when to ask for more rows.
 * loadMoreItem is called from every scroll callback that ends at the bottom while isLoading and
 * isLastPage both return false. Each further scroll event calls it again until isLoading returns
 * true.
 */
package com.belmevex.migiihsk.view.adapter.sync

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener for paged lists: when the user scrolls down to the last rows, and no page is
 * being loaded and the last page has not been reached, [loadMoreItem] asks for the next page.
 */
abstract class PaginationRecyclerView(private val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // RecyclerView also calls onScrolled with dx = dy = 0 after a layout changes the visible
        // range. A first page too short to fill the list can therefore trigger loading without any
        // user scroll.
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (!isLoading() && !isLastPage()) {
            // Example: with 20 items, 6 laid-out children and the first visible row at 14, 6 + 14
            // >= 20 fires. A negative first position means no row is visible, as in an empty list.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                loadMoreItem()
            }
        }
    }

    abstract fun loadMoreItem()

    abstract fun isLoading(): Boolean

    abstract fun isLastPage(): Boolean
}
