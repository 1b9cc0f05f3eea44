package com.belmevex.migiihsk.viewmodel.listener

/**
 * Pairs a generic key with a non-null request id string.
 */
interface ObjectStringCallback<T> {
    fun execute(key: T, idRequest: String)
}
