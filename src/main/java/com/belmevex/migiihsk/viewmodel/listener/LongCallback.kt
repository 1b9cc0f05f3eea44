/*
 * Single-method callback passing one Long that may be null to its receiver.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface LongCallback {
    fun execute(value: Long?)
}
