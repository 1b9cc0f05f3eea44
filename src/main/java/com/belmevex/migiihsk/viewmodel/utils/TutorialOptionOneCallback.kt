/*
 * Writes 1 into the shared IntRef, so the holder can read the chosen option after the dialog is
 * dismissed.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import kotlin.jvm.internal.Ref

class TutorialOptionOneCallback(private val state: Ref.IntRef,
                                private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        state.element = 1
        dialog.dismiss()
    }
}
