/*
 * Writes 1 into the shared IntRef and then closes the dialog, so whoever holds the same IntRef can
 * read the choice afterwards.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import kotlin.jvm.internal.Ref

class DeleteScoreRouteNoCallback(private val valueClick: Ref.IntRef, private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        valueClick.element = 1
        dialog.dismiss()
    }
}
