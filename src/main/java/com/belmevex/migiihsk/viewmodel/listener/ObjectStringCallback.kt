package com.belmevex.migiihsk.viewmodel.listener

/**
 * Pairs a generic key with a request id string; either may be null.
 */
fun interface ObjectStringCallback<T> {
    fun execute(key: T?, idRequest: String?)
}
