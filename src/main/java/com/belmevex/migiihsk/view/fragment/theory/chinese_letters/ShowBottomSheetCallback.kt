/*
 * Opens the instruction dialog with the you_need message and uses isShowBottomSheet as a guard so
 * repeated calls while it is set do nothing. It passes ShowBottomSheetDismissCallback, which
 * clears the flag again.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowBottomSheetCallback(
    private val fragment: ChineseLettersFragment
) : VoidCallback {
    override fun execute() {
        if (!fragment.isShowBottomSheet) {
            fragment.isShowBottomSheet = true
            fragment.globalHelper.showDialogInstruction(
                    fragment.requireActivity(),
                    fragment.preferenceHelper.isNightMode,
                    fragment.getString(R.string.you_need),
                    ShowBottomSheetDismissCallback(fragment)
            )
        }
    }
}
