/*
 * Counts finished downloads for a load-more page, and once the count reaches dataList's size,
 * shows the content and appends the response via initDataLoadMore.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2

import java.util.ArrayList

import kotlin.jvm.internal.Ref

class DownloadFilesLoadMoreCompleteAction(
    private val downloadedCount: Ref.IntRef,
    private val dataList: ArrayList<PracticeJSONObjectV2.Data>,
    private val fragment: PracticeWritingFragment,
    private val obj: PracticeJSONObjectV2
) : () -> Unit {

    override fun invoke() {
        // The IntRef is shared by all callbacks of the batch; with 4 entries, only the fourth
        // completion passes the check.
        downloadedCount.element++
        if (downloadedCount.element == dataList.size) {
            fragment.showContent()
            fragment.initDataLoadMore(obj)
        }
    }
}
