/*
 * Runs load-more paging for the writing-practice list: when the scroll base class asks for more,
 * it advances the fragment's page number and requests that page, and it reports loading and
 * last-page state straight from fragment flags.
 */
package com.belmevex.migiihsk.view.fragment.practice

import androidx.recyclerview.widget.LinearLayoutManager

import com.belmevex.migiihsk.view.adapter.sync.PaginationRecyclerView
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2

class PracticeWritingPagination(
    private val fragment: PracticeWritingFragment,
    manager: LinearLayoutManager
) : PaginationRecyclerView(manager) {
    override fun loadMoreItem() {
        fragment.apply {
            // The page is advanced before the request, so the first load-more after page 1 asks
            // for page 2.
            pageData = pageData.plus(1)
            if (idKind.isNotEmpty()) {
                // No pre-callback is passed, and results go to onPostPracticeLoadMore rather than
                // onPostPractice.
                MigiiApiHelperV2().getQuesPracticeWriting(
                    pageData,
                    defaultLimitPage,
                    idKind,
                    if (menuValue == 1) "" else if (menuValue == 2) "user" else "comment",
                    getAccessTokenUser(),
                    null,
                    onPostPracticeLoadMore
                )
            } else showErrorPlaceholder()
        }
    }

    override fun isLoading(): Boolean {
        return fragment.isLoadingMoreCertificate
    }

    override fun isLastPage(): Boolean {
        return fragment.isLasePageCertificate
    }

}
