/*
 * Single-method callback passing typeRecyclerView, posRecyclerView and a request String, all
 * non-null.
 */
package com.belmevex.migiihsk.viewmodel.listener

fun interface RequestAnalysisCallback {
    fun execute(typeRecyclerView: Int, posRecyclerView: Int, request: String)
}
