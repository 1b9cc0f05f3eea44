package com.belmevex.migiihsk.viewmodel.listener

/**
 * Whether value can be null depends on how T is chosen.
 */
interface ObjectCallback<T> {
    fun execute(value: T)
}
