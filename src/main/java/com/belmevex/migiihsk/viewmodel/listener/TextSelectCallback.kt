package com.belmevex.migiihsk.viewmodel.listener

/**
 * Bounds are strings as received from JavaScript, with row index last.
 */
interface TextSelectCallback {
    fun onSelect(text: String, left: String, top: String, right: String, bottom: String, posRecyclerView: Int)
}
