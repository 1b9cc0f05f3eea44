package com.belmevex.migiihsk.viewmodel.listener

/**
 * Both arguments are non-null Strings, despite the Double in the name.
 */
interface StringDoubleCallback {
    fun execute(item: String, typeSort: String)
}
