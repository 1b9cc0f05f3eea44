/*
 * Shows the fragment's viewLoading and gifLoading views; binding is read with !!, so it must be
 * non-null when this executes.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.view.View
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReadSentenceAndWriteParagraphSubmitLoadingRetryCallback(private val fragment: ReadSentenceAndWriteParagraphFragment) :
    VoidCallback {
    override fun execute() {
        fragment.binding!!.apply {
            viewLoading.visibility = View.VISIBLE
            gifLoading.visibility = View.VISIBLE
        }
    }

}
