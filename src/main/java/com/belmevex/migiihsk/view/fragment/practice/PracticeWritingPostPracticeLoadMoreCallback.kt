/*
 * Mirrors the plain post-practice handler, but sends the data down the load-more download path. A
 * detached fragment is skipped, and a null result still shows the error placeholder.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

class PracticeWritingPostPracticeLoadMoreCallback(private val fragment: PracticeWritingFragment): ObjectCallback<PracticeJSONObjectV2> {
    override fun execute(obj: PracticeJSONObjectV2?) {
        if (!fragment.isAdded) return
        if (obj != null) {
            val directory =
                fragment.createDirectoryIfNotExist(fragment.requireContext(), "data_practice_writing")
            // A null directory becomes an empty path.
            fragment.downloadFilesAndExecuteActionLoadMore(obj, directory ?: "")
        } else {
            fragment.showErrorPlaceholder()
        }
    }
}
