package com.belmevex.migiihsk.viewmodel.listener

/**
 * Position may be null; word and note are always non-null strings.
 */
interface AddNoteCallback {
    fun execute(
        pos: Int?,
        word: String,
        note: String
    )
}
