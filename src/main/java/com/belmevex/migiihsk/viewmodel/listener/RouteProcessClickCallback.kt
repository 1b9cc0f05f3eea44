/*
 * Callback that receives three optional integers, so each implementation has to handle null in
 * every argument.
 */
package com.belmevex.migiihsk.viewmodel.listener

/**
 * Nullable counterpart of IntegerTripleCallback, with every value possibly null.
 */
fun interface RouteProcessClickCallback {
    fun execute(value1: Int?, value2: Int?, value3: Int?)
}
