/*
 * Counts finished downloads in the shared IntRef; when the second one completes, it builds the
 * fragment's UI and then runs its download-done callback.
 */
package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import kotlin.jvm.internal.Ref

internal class DownloadCompleteAction(private val downloadedCount: Ref.IntRef, private val fragment: ReadPassageHskkFragment) :
    () -> Unit {
    override fun invoke() {
        ++downloadedCount.element
        // Both files have finished downloading
        if (downloadedCount.element == 2) {
            fragment.initUi()
            fragment.downloadDoneCallback?.execute()
        }
    }
}
