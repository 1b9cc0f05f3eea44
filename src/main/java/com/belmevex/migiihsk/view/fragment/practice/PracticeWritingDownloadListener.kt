/*
 * Passes a download's outcome to the fragment: completion runs the given action, and an error
 * shows a short toast with its text.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.widget.Toast

import com.downloader.OnDownloadListener

class PracticeWritingDownloadListener(
    private val onComplete: () -> Unit,
    private val fragment: PracticeWritingFragment
) :
    OnDownloadListener {
    override fun onDownloadComplete() {
        onComplete.invoke()
    }

    override fun onError(error: com.downloader.Error?) {
        // Skips the toast when the fragment has no context.
        val context = fragment.context ?: return
        Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT)
            .show()
    }

}
