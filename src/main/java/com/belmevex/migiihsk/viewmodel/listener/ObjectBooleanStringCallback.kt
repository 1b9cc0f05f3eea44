package com.belmevex.migiihsk.viewmodel.listener

/**
 * Key, success flag and request kind id may each be null.
 */
fun interface ObjectBooleanStringCallback<T> {
    fun execute(key: T?, isSuccessful: Boolean?, idKindRequest: String?)
}
