package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Same forwarding as the first callback, to the shared complete callback.
 */
internal class CompleteClickSecondCallback(private val fragment: ReadPassageHskkFragment) :
    VoidCallback {
    override fun execute() {
        fragment.completeClickCallback?.execute()
    }

}
