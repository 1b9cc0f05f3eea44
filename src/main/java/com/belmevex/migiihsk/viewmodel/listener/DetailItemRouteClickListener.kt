/*
 * Single-method listener passing practice flag, type, question count, time, kind and day, all
 * nullable.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface DetailItemRouteClickListener {
    fun execute(
        isPractice: Boolean?,
        type: Int?,
        numberQuestion: Int?,
        time: Int?,
        kind: String?,
        currentDay: Int?
    )
}
