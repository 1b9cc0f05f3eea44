package com.belmevex.migiihsk.viewmodel.listener

/**
 * Part string and loop count may be null.
 */
fun interface StringIntegerListener {
    fun execute(part: String?, loop: Int?)
}
