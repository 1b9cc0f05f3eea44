/*
 * Passes a position, a word and the typed note to an optional note callback, then closes the
 * dialog.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.AddNoteCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class AddNoteVocabSubmitCallback(private val addNoteCallback: AddNoteCallback?, private val pos: Int?, private val word: String, private val edtNote: EditText, private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        // pos is forwarded unchanged even when null, and the note is trimmed first; a null
        // callback skips straight to dismiss.
        addNoteCallback?.execute(pos,word,edtNote.text.toString().trim())
        dialog.dismiss()
    }
}
