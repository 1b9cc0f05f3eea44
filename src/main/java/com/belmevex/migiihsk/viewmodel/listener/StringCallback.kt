package com.belmevex.migiihsk.viewmodel.listener

/**
 * Receives a String that may be null; empty strings still reach the receiver.
 */
fun interface StringCallback {
    fun execute(value: String?)
}
