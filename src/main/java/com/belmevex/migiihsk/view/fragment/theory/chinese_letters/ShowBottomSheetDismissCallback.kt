/*
 * Clears isShowBottomSheet; ShowBottomSheetCallback hands this to the instruction dialog so a
 * later show request is not blocked.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowBottomSheetDismissCallback(
    private val fragment: ChineseLettersFragment
) : VoidCallback {
    override fun execute() {
        fragment.isShowBottomSheet = false
    }
}
