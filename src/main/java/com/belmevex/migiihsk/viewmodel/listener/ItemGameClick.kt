package com.belmevex.migiihsk.viewmodel.listener

/**
 * Position and choice may be null; the comparison key never is.
 */
interface ItemGameClick {
    fun execute(pos: Int?, keyCompare: String, isChoose: Int?)
}
