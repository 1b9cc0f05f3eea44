/*
 * Forwards execute to the description fragment's start listener, or does nothing when no listener
 * is set.
 */
package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class StartCallback(private val fragment: ExamDescPartFragment) :
    VoidCallback {
    override fun execute() {
        fragment.startListener?.execute()
    }
}
