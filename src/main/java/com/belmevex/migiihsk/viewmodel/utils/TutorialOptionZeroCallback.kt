/*
 * Writes 0 into the shared IntRef before dismissing, which records this choice for whoever holds
 * the reference.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import kotlin.jvm.internal.Ref

class TutorialOptionZeroCallback(
    private val state: Ref.IntRef,
    private val dialog: AlertDialog
) : VoidCallback {
    override fun execute() {
        state.element = 0
        dialog.dismiss()
    }
}
