package com.belmevex.migiihsk.viewmodel.listener

/**
 * Word and position may be null.
 */
fun interface StringIntegerCallback {
    fun execute(word: String?, pos: Int?)
}
