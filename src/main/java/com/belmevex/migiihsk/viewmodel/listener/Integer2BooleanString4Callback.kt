package com.belmevex.migiihsk.viewmodel.listener

/**
 * Despite its name, this takes one Boolean, two Ints and four Strings, all nullable.
 */
fun interface Integer2BooleanString4Callback {
    fun execute(
        isPass: Boolean?,
        wordId: Int?,
        word: String?,
        understandLevel: String?,
        tick: String?,
        takeNote: String?,
        level: Int?
    )
}
