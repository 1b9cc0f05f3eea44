package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * A no-op callback for a slot that needs no action.
 */
class BsCommentEmpty2 : VoidCallback {
    override fun execute() {

    }
}
