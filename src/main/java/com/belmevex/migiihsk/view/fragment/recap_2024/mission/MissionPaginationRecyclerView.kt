/*
 * Pages the mission ranking list as the user scrolls. Each load-more request bumps the fragment's
 * currentPage. Unless the last page has been reached, it then asks the API for that page with
 * limitPage rows. The loading and last-page flags are read back from the fragment.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import androidx.recyclerview.widget.LinearLayoutManager

import com.belmevex.migiihsk.view.adapter.sync.PaginationRecyclerView
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2

class MissionPaginationRecyclerView(manager: LinearLayoutManager, private val fragment: MissionFragment) :
    PaginationRecyclerView(manager) {
    override fun loadMoreItem() {
        // With no network, nothing happens and the page counter stays where it is.
        if (NetworkHelper.isNetWork(fragment.context)) {
            fragment.currentPage++
            if (!fragment.isLastPage) {
                MigiiApiHelperV2().getWrapupMissionRanking(
                    fragment.currentPage, fragment.limitPage,
                    fragment.preferenceHelper.getInfoUser(1), fragment.onPreLoadRankingMore, fragment.onPostLoadRankingMore
                )
            }
        }
    }

    override fun isLoading(): Boolean {
        return fragment.isLoading
    }

    override fun isLastPage(): Boolean {
        return fragment.isLastPage
    }
}
