/*
 * Single-method callback passing a nullable Boolean first, then a non-null String.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface StringBooleanCallback {
    fun execute(value1: Boolean?, value2: String)
}
