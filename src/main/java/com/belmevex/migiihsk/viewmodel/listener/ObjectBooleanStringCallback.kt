package com.belmevex.migiihsk.viewmodel.listener

/**
 * Success flag is nullable; the request kind id is always present.
 */
interface ObjectBooleanStringCallback<T> {
    fun execute(key: T, isSuccessful: Boolean?, idKindRequest: String)
}
