/*
 * Handles a practice request result. It is ignored once the fragment is detached and shows the
 * error placeholder on null. Otherwise it downloads the data's files into the
 * data_practice_writing folder and runs the fragment's follow-up action.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

class PracticeWritingPostPracticeCallback(private val fragment: PracticeWritingFragment): ObjectCallback<PracticeJSONObjectV2> {
    override fun execute(obj: PracticeJSONObjectV2?) {
        if (!fragment.isAdded) return
        if (obj != null) {
            val directory =
                fragment.createDirectoryIfNotExist(fragment.requireContext(), "data_practice_writing")
            // A null directory falls back to an empty path instead of skipping the download.
            fragment.downloadFilesAndExecuteAction(obj, directory ?: "")
        } else {
            fragment.showErrorPlaceholder()
        }
    }
}
