/*
 * Single-method callback passing three non-null Ints, the last named as a position.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface IntegerTripleCallback {
    fun execute(value: Int, value2: Int, pos: Int)
}
