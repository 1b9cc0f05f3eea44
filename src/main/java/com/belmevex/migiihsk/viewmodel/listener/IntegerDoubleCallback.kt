/*
 * Single-method callback passing two Int values, either of which may be null.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface IntegerDoubleCallback {
    fun execute(value1: Int?, value2: Int?)
}
