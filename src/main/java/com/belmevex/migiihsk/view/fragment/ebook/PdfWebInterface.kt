/*
 * Exposes onLoad and onPageChange to WebView JavaScript, forwarding page counts to the constructor
 * callbacks; these run on the WebView bridge thread, not the main thread.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import android.webkit.JavascriptInterface

class PdfWebInterface(
    private val onLoadCallback: (Int) -> Unit,
    private val onPageChangeCallback: (Int, Int) -> Unit
) {
    @JavascriptInterface
    fun onLoad(totalPages: Int) {
        onLoadCallback(totalPages)
    }

    @JavascriptInterface
    fun onPageChange(currentPage: Int, totalPages: Int) {
        onPageChangeCallback(currentPage, totalPages)
    }
}
