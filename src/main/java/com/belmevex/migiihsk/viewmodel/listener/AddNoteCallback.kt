package com.belmevex.migiihsk.viewmodel.listener

/**
 * Position, word and note may be null.
 */
fun interface AddNoteCallback {
    fun execute(
        pos: Int?,
        word: String?,
        note: String?
    )
}
