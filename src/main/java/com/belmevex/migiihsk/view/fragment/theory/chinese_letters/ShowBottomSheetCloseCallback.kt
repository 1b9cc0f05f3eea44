/*
 * Resets isShowBottomSheet to false so ShowBottomSheetCallback will open the instruction dialog on
 * its next call.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowBottomSheetCloseCallback(
    private val fragment: ChineseLettersFragment
) : VoidCallback {
    override fun execute() {
        fragment.isShowBottomSheet = false
    }
}
