/*
 * Resets the shared state IntRef to 0 and closes the dialog. The owner of the IntRef sees the new
 * value at once.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import kotlin.jvm.internal.Ref

class Sale60ResetCallback(
    private val state: Ref.IntRef,
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        state.element = 0
        dialog.dismiss()
    }
}
