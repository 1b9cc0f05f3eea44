/*
 * Passes the checkbox's checked state to the optional listener, reading it before dismissing the
 * dialog. With a null listener it only closes the dialog.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.widget.CheckBox

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SubmitPracticeConfirmCallback(private val submitListener: BooleanCallback?,
                                    private val checkbox: CheckBox,
                                    private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        submitListener?.execute(checkbox.isChecked)
        dialog.dismiss()
    }
}
