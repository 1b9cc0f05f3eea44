/*
 * Builds a filter bottom sheet from the fragment's five filter flags and shows it in the
 * fragment's child FragmentManager, using the fragment's isShowBottomSheet flag to avoid showing
 * it twice.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.bottom_sheet.BsFilterFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class BottomSheetFilterCallback(private val fragment:ChineseLettersFragment): VoidCallback {
    override fun execute() {
        fragment.bsFilterFragment = BsFilterFragment.newInstance(
            fragment.isAll,
            fragment.isKnown,
            fragment.isNotSure,
            fragment.isDontKnow,
            fragment.isSaved,
            ShowBottomSheetCloseCallback(fragment),
            DoneFilterCallback(fragment)
        )
        val filterFragment = fragment.bsFilterFragment!!
        // Does nothing while the sheet is already added or the flag still marks one as open.
        if (!filterFragment.isAdded && !fragment.isShowBottomSheet) {
            try {
                fragment.isShowBottomSheet = true
                filterFragment.show(fragment.childFragmentManager, filterFragment.tag)
            } catch (e: IllegalStateException) {
                // show can throw IllegalStateException once the fragment's state is saved;
                // clearing the flag lets a later call try again.
                fragment.isShowBottomSheet = false
            }
        }
    }

}
