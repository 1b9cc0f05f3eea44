package com.belmevex.migiihsk.viewmodel.listener

/**
 * Non-null position and title, delivered together for one item.
 */
fun interface RequestAnalysis15Callback {
    fun execute(pos: Int, title: String)
}
