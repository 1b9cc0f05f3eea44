/*
 * Moves the fragment's PDF viewer back one page with an animated jump. At page 0 the check fails
 * and nothing changes.
 */
package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class PreviousPageCallback(private val fragment: DetailViewPdfFragment) : VoidCallback {
    override fun execute() {
        if (fragment.currentPage - 1 >= 0) {
            fragment.currentPage--
            fragment.binding!!.pdfView.jumpTo(fragment.currentPage, true)
        }
    }
}
