package com.belmevex.migiihsk.viewmodel.listener

/**
 * Word is required; the position may be null.
 */
interface StringIntegerCallback {
    fun execute(word: String, pos: Int?)
}
