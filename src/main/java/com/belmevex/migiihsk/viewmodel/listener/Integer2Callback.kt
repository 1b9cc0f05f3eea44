package com.belmevex.migiihsk.viewmodel.listener

/**
 * Despite its name, it carries a single nullable Int, like IntegerCallback.
 */
fun interface Integer2Callback {
    fun execute(value: Int?)
}
