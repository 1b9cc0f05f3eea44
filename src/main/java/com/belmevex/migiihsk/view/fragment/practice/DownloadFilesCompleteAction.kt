/*
 * Counts finished downloads in a shared counter, and once all listed URLs are done, shows the
 * content and fills the fragment from the response.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2

import java.util.ArrayList

import kotlin.jvm.internal.Ref

class DownloadFilesCompleteAction(
    private val downloadedCount: Ref.IntRef,
    private val urlDownloadList: ArrayList<String>,
    private val fragment: PracticeWritingFragment,
    private val obj: PracticeJSONObjectV2
) : () -> Unit {
    override fun invoke() {
        // Each download's callback bumps the same IntRef, so only the last matches the size; with
        // 3 URLs, the third call triggers.
        downloadedCount.element++
        if (downloadedCount.element == urlDownloadList.size) {
            fragment.showContent()
            fragment.initData(obj)
        }
    }
}
