package com.belmevex.migiihsk.viewmodel.listener

import android.webkit.JavascriptInterface

/**
 * One row's page bridge: it sets the row's position on the shared interface before handing
 * each page call on to it.
 */
class RowJavaScriptInterface(private val shared: JavaScriptInterface, private val position: Int) {
    @JavascriptInterface
    fun onImgClick(value: String) = shared.onImgClick(value)

    @JavascriptInterface
    fun onClickText(value: String, left: String, top: String, right: String, bottom: String) {
        shared.posRecyclerView = position
        shared.onClickText(value, left, top, right, bottom)
    }

    @JavascriptInterface
    fun onTextChange(content: String, left: String, top: String, right: String, bottom: String) {
        shared.posRecyclerView = position
        shared.onTextChange(content, left, top, right, bottom)
    }

    @JavascriptInterface
    fun onDoubleClick() = shared.onDoubleClick()
}
