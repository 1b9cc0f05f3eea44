/*
 * Sets viewLoading and then gifLoading of SeeImageAndMakeSentenceFragment to VISIBLE. Each line
 * reads binding with !!, so a null binding throws NullPointerException before either view changes.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.view.View
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Shows the loading overlay while the scoring request runs. It needs a live binding, because the
 * double-bang fails after the view is destroyed.
 */
class ShowLoadingCallback(private val fragment: SeeImageAndMakeSentenceFragment) : VoidCallback {

    override fun execute() {
        fragment.binding!!.viewLoading.visibility = View.VISIBLE
        fragment.binding!!.gifLoading.visibility = View.VISIBLE
    }
}
