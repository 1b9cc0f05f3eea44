/*
 * Single-method callback passing one String that may be null to its receiver.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface StrCallback {
    fun execute(str: String?)
}
