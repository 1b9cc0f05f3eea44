/*
 * Passes a nullable Boolean, a non-null String and a nullable Int, in that order.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface StringBooleanIntegerCallback {
    fun execute(value1: Boolean?, value2: String, value3: Int?)
}
