/*
 * Single-method listener passing lock and practice flags, a type and a position, all non-null.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface ItemDetailTypeRouteListener {
    fun execute(isLock: Boolean, isPractice: Boolean, type: Int, position: Int)
}
