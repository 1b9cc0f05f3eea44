/*
 * Answers "no" on a dialog by writing 0 into the shared IntRef, which the caller reads afterward,
 * then dismisses the dialog.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import kotlin.jvm.internal.Ref

class ResetIdRouteNoCallback(
    private val valueClick: Ref.IntRef,
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        valueClick.element = 0
        dialog.dismiss()
    }
}
