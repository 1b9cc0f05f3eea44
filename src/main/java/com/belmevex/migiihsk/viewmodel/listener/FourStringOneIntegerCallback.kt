package com.belmevex.migiihsk.viewmodel.listener

/**
 * Four strings (each may be null) followed by a position that may be null.
 */
fun interface FourStringOneIntegerCallback {
    fun execute(
        str1: String?,
        str2: String?,
        str3: String?,
        str4: String?,
        pos: Int?
    )
}
