/*
 * Opens the filter bottom sheet with the fragment's current arrange and category choices and its
 * done listener. The fragment's isShowBottomSheet flag keeps sheets from stacking: it is set just
 * before show and cleared by the lambda passed to newInstance.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import com.belmevex.migiihsk.view.fragment.ebook.bottom_sheet.BsFilterEbookFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class FilterBottomSheetCallback(val fragment: EbookFragment) : VoidCallback {
    override fun execute() {
        BsFilterEbookFragment.newInstance(
            fragment.filterArrange,
            fragment.filterCategory,
            fragment.doneFilterListener
        ) {
            fragment.isShowBottomSheet = false
        }.also { bs ->
            if (!bs.isAdded && !fragment.isShowBottomSheet) {
                try {
                    fragment.isShowBottomSheet = true
                    bs.show(fragment.childFragmentManager, bs.tag)
                } catch (e: IllegalStateException) {
                    // show throws IllegalStateException when the fragment manager has already
                    // saved its state; resetting the flag lets a later trigger try again.
                    fragment.isShowBottomSheet = false
                }
            }
        }
    }
}
