package com.belmevex.migiihsk.viewmodel.listener

/**
 * Two Strings that may be null, despite the Double in the name.
 */
fun interface StringDoubleCallback {
    fun execute(item: String?, typeSort: String?)
}
