package com.belmevex.migiihsk.viewmodel.listener

/**
 * Same argument shape as RequestAnalysisCallback, with text in place of request.
 */
interface TransliteratorCallback {
    fun execute(typeRecyclerView: Int, posRecyclerView: Int, text: String)
}
