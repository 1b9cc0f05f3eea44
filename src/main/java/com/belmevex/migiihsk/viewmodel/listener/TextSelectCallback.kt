package com.belmevex.migiihsk.viewmodel.listener

/**
 * Bounds are strings as received from JavaScript (null when missing), with row index last.
 */
fun interface TextSelectCallback {
    fun onSelect(text: String?, left: String?, top: String?, right: String?, bottom: String?, posRecyclerView: Int)
}
