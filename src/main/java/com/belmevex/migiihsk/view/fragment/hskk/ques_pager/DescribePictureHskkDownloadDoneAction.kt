/*
 * Counts finished downloads in the counter passed in; only the call that brings it to exactly 2
 * builds the UI and then runs the optional done callback.
 */
package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import kotlin.jvm.internal.Ref

class DescribePictureHskkDownloadDoneAction(
    val downloadedCount: Ref.IntRef,
    val fragment: DescribePictureHskkFragment,
): () -> Unit {
    override fun invoke() {
        downloadedCount.element++
        // Both files are downloaded
        if (downloadedCount.element == 2){
            fragment.initUi()
            fragment.downloadDoneCallback?.execute()
        }
    }
}
