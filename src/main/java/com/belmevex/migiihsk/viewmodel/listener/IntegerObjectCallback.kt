package com.belmevex.migiihsk.viewmodel.listener

/**
 * Position is non-null here, unlike most callbacks in this package; the object may be null.
 */
fun interface IntegerObjectCallback<T> {
    fun execute(pos: Int, o: T?)
}
