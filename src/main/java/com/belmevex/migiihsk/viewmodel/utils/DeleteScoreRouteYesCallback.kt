/*
 * Writes 0 into the shared IntRef before closing the dialog; DeleteScoreRouteNoCallback writes 1
 * into the same kind of holder.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import kotlin.jvm.internal.Ref

class DeleteScoreRouteYesCallback(private val valueClick: Ref.IntRef, private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        valueClick.element = 0
        dialog.dismiss()
    }
}
