/*
 * Single-method callback passing one Boolean that may be null to its receiver.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface BooleanCallback {
    fun execute(value: Boolean?)
}
