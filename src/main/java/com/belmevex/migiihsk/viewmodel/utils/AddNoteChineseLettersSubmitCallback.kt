/*
 * Forwards the note typed in the edit field to an optional string callback, then closes the
 * dialog.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class AddNoteChineseLettersSubmitCallback(private val addNoteCallback: StringCallback?, private val edtNote: EditText, private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        // The text is read and trimmed at click time, so " ni hao " arrives as "ni hao".
        addNoteCallback?.execute(edtNote.text.toString().trim())
        dialog.dismiss()
    }
}
