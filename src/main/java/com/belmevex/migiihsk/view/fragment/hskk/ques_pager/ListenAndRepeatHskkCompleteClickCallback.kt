/*
 * Wraps ListenAndRepeatHskkFragment's completion action as a VoidCallback. completeClickCallback
 * is read at each tap, so a later assignment still takes effect.
 */
package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Passes the click on to the fragment's completion callback; does nothing when none is set.
 */
class ListenAndRepeatHskkCompleteClickCallback(
    private val fragment: ListenAndRepeatHskkFragment
): VoidCallback {

    override fun execute() {
        fragment.completeClickCallback?.execute()
    }
}
