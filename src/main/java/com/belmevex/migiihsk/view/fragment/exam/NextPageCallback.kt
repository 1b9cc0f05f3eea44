/*
 * Moves the fragment's PDF viewer forward one page with an animated jump. Nothing happens on the
 * last page.
 */
package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class NextPageCallback(private val fragment: DetailViewPdfFragment) : VoidCallback {
    override fun execute() {
        // With 5 pages, page 4 fails the check 4 < 4, so it is the last page.
        if (fragment.currentPage < fragment.totalPageCount - 1) {
            fragment.currentPage++
            fragment.binding!!.pdfView.jumpTo(fragment.currentPage, true)
        }
    }
}
