/*
 * Single-method callback passing one Int that may be null to its receiver.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface IntegerCallback {
    fun execute(value: Int?)
}
