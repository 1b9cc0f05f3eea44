/*
 * Hooks the ebook list's scroll pagination to the fragment's state. When more items are needed, it
 * requests the next page using the fragment's page size, filters, device language and user info.
 * The fragment's pre-load and post-load callbacks handle the result. The loading and last-page
 * flags are read from the fragment and never written here.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import androidx.recyclerview.widget.LinearLayoutManager

import com.belmevex.migiihsk.view.adapter.sync.PaginationRecyclerView
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2

class EbookPaginationRecyclerView(
    layoutManager: LinearLayoutManager,
    private val fragment: EbookFragment
) : PaginationRecyclerView(layoutManager) {
    override fun loadMoreItem() {
        // With no network nothing happens, and the page counter stays the same.
        if (NetworkHelper.isNetWork(fragment.context)) {
            // The counter advances before the request, so page 1 becomes 2 and page 2 is fetched;
            // nothing here rolls it back.
            fragment.currentPage++
            MigiiApiHelperV2().getEbook(
                fragment.currentPage,
                fragment.limitPage,
                fragment.filterArrange,
                fragment.filterCategory,
                fragment.preferenceHelper.languageDevice,
                fragment.preferenceHelper.getInfoUser(1),
                fragment.onPreLoadMore,
                fragment.onPostLoadDataMore
            )
        }
    }

    /**
     * Both flags belong to the fragment, and this class only reports them.
     */
    override fun isLoading(): Boolean = fragment.isLoading

    override fun isLastPage(): Boolean = fragment.isLastPage
}
