/*
 * Single-method callback passing day, month and year as Ints that may each be null.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface TripleIntegerCallback {
    fun execute(
        day: Int?,
        month: Int?,
        year: Int?
    )
}
