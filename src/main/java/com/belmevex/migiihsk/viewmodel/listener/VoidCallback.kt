/*
 * Single-method callback with no arguments, used only to signal that an event happened.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface VoidCallback {
    fun execute()
}
