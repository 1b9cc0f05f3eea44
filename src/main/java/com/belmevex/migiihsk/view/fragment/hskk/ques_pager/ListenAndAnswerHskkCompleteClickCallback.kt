/*
 * Wraps ListenAndAnswerHskkFragment's completion action as a VoidCallback. completeClickCallback
 * is read at each tap, so a later assignment still takes effect.
 */
package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Passes the click on to the fragment's completion callback; does nothing when none is set.
 */
class ListenAndAnswerHskkCompleteClickCallback(
    private val fragment: ListenAndAnswerHskkFragment
): VoidCallback {

    override fun execute() {
        fragment.completeClickCallback?.execute()
    }
}
