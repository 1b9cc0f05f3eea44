/*
 * Closes the premium rating dialog after passing the value 2 to the optional quit listener. When
 * the listener is null, only the dismiss happens.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class RatingPremiumRateTwoCallback(
    private val quitListener: IntegerCallback?,
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        quitListener?.execute(2)
        dialog.dismiss()
    }
}
