package com.belmevex.migiihsk.viewmodel.listener

/**
 * Receives a non-null String; empty strings still reach the receiver.
 */
interface StringCallback {
    fun execute(value: String)
}
