/*
 * Adapts the download library's listener to the fragment: a finished download runs the given
 * completion action, and an error is shown as a short toast with its text.
 */
package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import android.widget.Toast
import com.downloader.Error
import com.downloader.OnDownloadListener

internal class DownloadFileByUrlListener(private val onComplete: () -> Unit, private val fragment: ReadPassageHskkFragment) : OnDownloadListener {
    override fun onDownloadComplete() {
        onComplete()
    }

    override fun onError(error: Error?) {
        Toast.makeText(fragment.requireContext(), error.toString(), Toast.LENGTH_SHORT).show()
    }
}
