package com.belmevex.migiihsk.viewmodel.listener

/**
 * All four values may be null.
 */
fun interface String2BooleanIntegerCallback {
    fun execute(value1: Boolean?, value2: String?, value3: Int?, value4: String?)
}
