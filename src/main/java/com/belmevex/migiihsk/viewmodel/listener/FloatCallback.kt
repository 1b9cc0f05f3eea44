/*
 * Single-method callback passing one Float that may be null to its receiver.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface FloatCallback {
    fun execute(value: Float?)
}
