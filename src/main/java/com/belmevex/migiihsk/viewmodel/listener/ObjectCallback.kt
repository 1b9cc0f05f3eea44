package com.belmevex.migiihsk.viewmodel.listener

/**
 * Delivers a result that may be null (failed request, missing data).
 */
fun interface ObjectCallback<T> {
    fun execute(value: T?)
}
