/*
 * Passes the rank fixed at construction to an optional integer callback, then closes the dialog;
 * the rank is never changed after construction.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class DoneMissionLunaCallback(private val integerCallback: IntegerCallback?, private val rank: Int, private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        integerCallback?.execute(rank)
        dialog.dismiss()
    }
}
