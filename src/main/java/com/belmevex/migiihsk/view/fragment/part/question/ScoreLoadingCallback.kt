/*
 * Sets viewLoading and gifLoading of SeeImageAndMakeSentenceFragment to VISIBLE. binding?.apply
 * makes execute do nothing while the binding is null, and the class is open so subclasses can
 * override execute.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.view.View
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Shows the loading overlay of SeeImageAndMakeSentenceFragment while its answer is scored
 * (kinds 430002, 530002 and 530003).
 */
open class ScoreLoadingCallback(private val fragment: SeeImageAndMakeSentenceFragment) : VoidCallback {
    override fun execute() {
        fragment.binding?.apply {
            viewLoading.visibility = View.VISIBLE
            gifLoading.visibility = View.VISIBLE
        }
    }
}
