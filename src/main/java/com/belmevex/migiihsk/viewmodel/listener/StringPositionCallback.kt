package com.belmevex.migiihsk.viewmodel.listener

/**
 * Same shape as StringIntegerCallback: a String and a nullable position.
 */
interface StringPositionCallback {
    fun execute(s: String, pos: Int?)
}
