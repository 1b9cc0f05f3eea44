/*
 * Single-method callback passing a nullable Int value and a nullable isNext flag.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface IntegerBooleanCallback {
    fun execute(value: Int?, isNext: Boolean?)
}
