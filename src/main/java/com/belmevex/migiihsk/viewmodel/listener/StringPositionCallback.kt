package com.belmevex.migiihsk.viewmodel.listener

/**
 * Same shape as StringIntegerCallback: a nullable String and a nullable position.
 */
fun interface StringPositionCallback {
    fun execute(s: String?, pos: Int?)
}
