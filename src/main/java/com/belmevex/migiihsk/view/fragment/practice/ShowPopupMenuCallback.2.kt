package com.belmevex.migiihsk.view.fragment.practice

import android.view.View

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Opens the fragment's popup menu anchored to the given view.
 */
class ShowPopupMenuCallback(
    private val fragment: PracticeWritingFragment,
    private val view: View
) : VoidCallback {
    override fun execute() {
        fragment.showPopupMenu(view)
    }
}
