/*
 * Function object that cancels the PRDownloader task for its stored id and ignores the throwable
 * it receives.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import com.downloader.PRDownloader

class EbookCancelDownloadCallback(
    private val downloadId: Int
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        PRDownloader.cancel(downloadId)
    }
}
