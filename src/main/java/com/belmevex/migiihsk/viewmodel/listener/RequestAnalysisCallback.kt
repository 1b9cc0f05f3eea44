package com.belmevex.migiihsk.viewmodel.listener

/**
 * Both indices are non-null Ints that identify the list and the row.
 */
interface RequestAnalysisCallback {
    fun execute(typeRecyclerView: Int, posRecyclerView: Int, request: String)
}
