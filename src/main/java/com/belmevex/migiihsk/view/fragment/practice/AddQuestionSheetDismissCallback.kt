/*
 * Runs when PracticeWritingFragment's add-question sheet is dismissed, and its only effect is
 * setting the fragment's isShowBottomSheet back to false.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Clears isShowBottomSheet when the add-question sheet closes, so the add button can open it again.
 */
class AddQuestionSheetDismissCallback(private val fragment: PracticeWritingFragment) : VoidCallback {
    override fun execute() {
        fragment.isShowBottomSheet = false
    }
}
