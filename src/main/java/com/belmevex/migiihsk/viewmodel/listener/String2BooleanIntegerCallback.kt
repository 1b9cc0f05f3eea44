package com.belmevex.migiihsk.viewmodel.listener

/**
 * The Boolean and Int are nullable; both Strings are always given.
 */
interface String2BooleanIntegerCallback {
    fun execute(value1: Boolean?, value2: String, value3: Int?, value4: String)
}
