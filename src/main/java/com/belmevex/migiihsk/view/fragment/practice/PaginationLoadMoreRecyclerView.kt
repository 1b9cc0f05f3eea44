package com.belmevex.migiihsk.view.fragment.practice

import androidx.recyclerview.widget.LinearLayoutManager

import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.belmevex.migiihsk.view.adapter.sync.PaginationRecyclerView

/**
 * Loads the next page of comments, in the chosen sort (most liked first by default), when the list scrolls near its end.
 */
class PaginationLoadMoreRecyclerView(linearLayoutManager: LinearLayoutManager, private val owner: CommentPracticeWritingFragment) : PaginationRecyclerView(linearLayoutManager) {
    override fun loadMoreItem() {
        // Set before the request so scrolling cannot start a second load while this one runs.
        // PostPracticeLoadMoreCallback clears it.
        owner.isLoadingMoreCertificate = true
        // The first page is 1, so the first load-more asks for page 2.
        owner.pageData += 1
        MigiiApiHelperV2().getCommentQuesPracticeWriting(
            id = owner.dataQuesObj?.id.toString(),
            page = owner.pageData,
            limit = owner.defaultLimitPage,
            owner.sortComment,
            access_token = owner.getAccessTokenUser(),
            onPre = null,
            onPost = owner.onPostPracticeLoadMore
        )
    }

    override fun isLoading(): Boolean {
        return owner.isLoadingMoreCertificate
    }

    override fun isLastPage(): Boolean {
        return owner.isLasePageCertificate
    }


}
