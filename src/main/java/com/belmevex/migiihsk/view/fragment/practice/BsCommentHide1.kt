package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Marks the bottom sheet as no longer shown.
 */
class BsCommentHide1(private val fragment: PracticeWritingFragment) : VoidCallback {
    override fun execute() {
        fragment.isShowBottomSheet = false
    }
}
