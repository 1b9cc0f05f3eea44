package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import kotlin.jvm.internal.Ref

/**
 * Counts finished downloads through a shared IntRef so that several listeners update the same
 * counter.
 */
class ListenAndAnswerHskkDownloadDoneAction(
    val downloadedCount: Ref.IntRef,
    val fragment: ListenAndAnswerHskkFragment,
): () -> Unit {
    override fun invoke() {
        downloadedCount.element++
        // Both downloads have ended; a failed one counts as ended too
        if (downloadedCount.element == 2){
            fragment.initUi()
            fragment.downloadDoneCallback?.execute()
        }
    }
}
