/*
 * Passes the fragment's current page index and its PDF file to saveCurrentPageAsImage.
 */
package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SaveCurrentPageCallback(private val fragment: DetailViewPdfFragment) : VoidCallback {
    override fun execute() {
        fragment.saveCurrentPageAsImage(fragment.currentPage, fragment.pdfFile)
    }
}
