/*
 * Bridges PRDownloader's callbacks into a suspended coroutine. Completion resumes it normally, and
 * an error resumes it with an exception.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import com.downloader.Error
import com.downloader.OnDownloadListener

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

class EbookDownloadListener(
    private val continuation: CancellableContinuation<Unit>
) : OnDownloadListener {
    override fun onDownloadComplete() {
        // The isActive check skips a continuation that has already been cancelled or resumed,
        // since resuming twice throws.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }

    override fun onError(error: Error?) {
        if (continuation.isActive) {
            // Only the connection exception's message is kept; any other error becomes "Unknown
            // error".
            continuation.resumeWithException(
                Exception(error?.connectionException?.message ?: "Unknown error")
            )
        }
    }
}
