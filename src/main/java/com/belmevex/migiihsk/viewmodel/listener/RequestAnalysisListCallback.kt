/*
 * Callback that hands an item position together with a list of request strings.
 */
package com.belmevex.migiihsk.viewmodel.listener

/**
 * Position is non-null and the request list is a mutable ArrayList.
 */
fun interface RequestAnalysisListCallback {
    fun execute(pos: Int, requests: ArrayList<String>)
}
