/*
 * Single-method callback passing a non-null String id and two nullable Ints.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface StringIntDoubleCallback {
    fun execute(id: String, pos: Int?, aiScoringIds: Int?)
}
