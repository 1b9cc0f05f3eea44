package com.belmevex.migiihsk.viewmodel.listener

/**
 * Loop count may be null; the part string is always given.
 */
interface StringIntegerListener {
    fun execute(part: String, loop: Int?)
}
