/*
 * Wraps ReadPassageHskkFragment's completion action as a VoidCallback. The field is read at each
 * tap, so a callback assigned after construction is still used.
 */
package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Forwards the tap to the fragment's shared complete callback, doing nothing when it is null.
 */
internal class ReadPassageHskkCompleteClickCallback(private val fragment: ReadPassageHskkFragment) :
    VoidCallback {
    override fun execute() {
        fragment.completeClickCallback?.execute()
    }
}
