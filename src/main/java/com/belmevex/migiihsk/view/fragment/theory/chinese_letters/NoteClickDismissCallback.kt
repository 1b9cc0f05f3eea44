/*
 * Sets the fragment's isShowBottomSheet flag back to false, so a later ShowBottomSheetCallback
 * call is no longer blocked.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class NoteClickDismissCallback(
        private val fragment: ChineseLettersFragment
) : VoidCallback {
    override fun execute() {
        fragment.isShowBottomSheet = false
    }
}
