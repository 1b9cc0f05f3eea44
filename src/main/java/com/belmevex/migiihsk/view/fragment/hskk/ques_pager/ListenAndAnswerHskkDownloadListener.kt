package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import android.widget.Toast
import com.downloader.Error
import com.downloader.OnDownloadListener

/**
 * Bridges a download to the fragment: success runs the supplied action; failure shows the error
 * text as a short toast and then runs the action too, so the screen is still shown.
 */
class ListenAndAnswerHskkDownloadListener(val onComplete: () -> Unit, val fragment: ListenAndAnswerHskkFragment): OnDownloadListener {

    override fun onDownloadComplete() {
        onComplete()
    }

    override fun onError(error: Error?) {
        // The toast needs an attached fragment, since requireContext throws once it is detached.
        if (fragment.isAdded) Toast.makeText(fragment.requireContext(), error.toString(), Toast.LENGTH_SHORT).show()
        onComplete()
    }
}
