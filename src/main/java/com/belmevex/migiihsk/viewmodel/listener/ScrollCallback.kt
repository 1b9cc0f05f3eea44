/*
 * Interface with one method, so Kotlin callers can supply a lambda that reacts to scroll-direction
 * changes per tab.
 */
package com.belmevex.migiihsk.viewmodel.listener

/**
 * Scroll direction of a tab's content: isScrollDown is true while scrolling down; position is the
 * tab that scrolled.
 */
fun interface ScrollCallback {
    fun execute(isScrollDown: Boolean, position: Int)
}
