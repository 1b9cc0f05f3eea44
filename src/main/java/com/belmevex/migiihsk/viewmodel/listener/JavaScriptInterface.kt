/*
 * Bridges WebView JavaScript calls to Kotlin callbacks, each exposed method forwarding its
 * arguments and doing nothing when its callback is null. Both text events append posRecyclerView,
 * so one bridge serves one row.
 */
package com.belmevex.migiihsk.viewmodel.listener

import android.webkit.JavascriptInterface

class JavaScriptInterface(private val stringCallback: TextSelectCallback?, private val onTextSelectChangeCallback: TextSelectCallback?) {
    /**
     * Stays -1 until the owner assigns a row, and is passed to both text callbacks.
     */
    var posRecyclerView: Int = -1
    var doubleClickCallback: VoidCallback? = null
    var imageStringCallback: StringCallback? = null

    @JavascriptInterface
    fun onImgClick(value: String) {
        imageStringCallback?.execute(value)
    }

    @JavascriptInterface
    fun onClickText(value: String, left: String, top: String, right: String, bottom: String) {
        stringCallback?.onSelect(value, left, top, right, bottom, posRecyclerView)
    }

    @JavascriptInterface
    fun onTextChange(content: String, left: String, top: String, right: String, bottom: String) {
        onTextSelectChangeCallback?.onSelect(content, left, top, right, bottom, posRecyclerView)
    }

    @JavascriptInterface
    fun onDoubleClick() {
        doubleClickCallback?.execute()
    }
}
