package com.belmevex.migiihsk.viewmodel.listener

/**
 * Position, comparison key and choice may be null.
 */
fun interface ItemGameClick {
    fun execute(pos: Int?, keyCompare: String?, isChoose: Int?)
}
