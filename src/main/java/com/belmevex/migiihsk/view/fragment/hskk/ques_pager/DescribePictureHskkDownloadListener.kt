package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import android.widget.Toast
import com.downloader.Error
import com.downloader.OnDownloadListener

/**
 * Bridges a download to the fragment: success runs the supplied action, failure only shows the
 * error text as a short toast.
 */
class DescribePictureHskkDownloadListener(val onComplete: () -> Unit, val fragment: DescribePictureHskkFragment): OnDownloadListener {

    override fun onDownloadComplete() {
        onComplete()
    }

    override fun onError(error: Error?) {
        // The toast needs an attached fragment, so it is skipped once the fragment is detached.
        val context = fragment.context ?: return
        Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show()
    }
}
