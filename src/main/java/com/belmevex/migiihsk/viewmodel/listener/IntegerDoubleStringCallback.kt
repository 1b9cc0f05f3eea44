/*
 * Single-method callback passing a nullable position, a nullable Int and a non-null String.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface IntegerDoubleStringCallback {
    fun execute(pos: Int?, value2: Int?, value3: String)
}
