/*
 * Single-method callback passing nullable text, a nullable id and a nullable position.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface StringIntegerDoubleCallback {
    fun execute(text: String?, id: Int?, pos: Int?)
}
