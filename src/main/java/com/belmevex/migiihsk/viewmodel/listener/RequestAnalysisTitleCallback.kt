/*
 * Single-method callback that reports a title string for the item at a position.
 */
package com.belmevex.migiihsk.viewmodel.listener

/**
 * Non-null position and title, delivered together for one item.
 */
fun interface RequestAnalysisTitleCallback {
    fun execute(pos: Int, title: String)
}
