/*
 * Reads the checkbox state, hands it to the optional listener, then dismisses the dialog. A null
 * listener still leads to dismissal.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.widget.CheckBox

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SubmitQuesConfirmCallback(private val submitListener: BooleanCallback?,
                                private val checkbox: CheckBox,
                                private val dialog: AlertDialog): VoidCallback {
    override fun execute() {
        submitListener?.execute(checkbox.isChecked)
        dialog.dismiss()
    }
}
