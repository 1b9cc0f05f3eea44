/*
 * Single-method callback passing a limit and a skip value, each possibly null.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface TheoryCallback {
    fun execute(limit: Int?, skip: Int?)
}
