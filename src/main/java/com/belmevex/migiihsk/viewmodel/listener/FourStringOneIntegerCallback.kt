package com.belmevex.migiihsk.viewmodel.listener

/**
 * Four required strings followed by a position that may be null.
 */
interface FourStringOneIntegerCallback {
    fun execute(
        str1: String,
        str2: String,
        str3: String,
        str4: String,
        pos: Int?
    )
}
