package com.belmevex.migiihsk.viewmodel.listener

/**
 * Same argument shape as RequestAnalysisCallback, with text (possibly null) in place of request.
 */
fun interface TransliteratorCallback {
    fun execute(typeRecyclerView: Int, posRecyclerView: Int, text: String?)
}
