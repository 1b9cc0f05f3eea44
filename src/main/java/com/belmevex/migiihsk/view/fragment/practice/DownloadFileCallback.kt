/*
 * Adapts DownloadFileListener to ReviewSaveFragment by passing all five arguments of execute to
 * its startDownload, unchanged and in order.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener

class DownloadFileCallback(private val fragment: ReviewSaveFragment) : DownloadFileListener {
    override fun execute(
        position: Int,
        url: String,
        folder: String,
        idSentence: Int,
        flag: Int
    ) {
        fragment.startDownload(position, url,folder, idSentence, flag)
    }
}
