/*
 * Reacts to a reported status: only status 0 stores 0 in the shared IntRef and closes the dialog,
 * while any other status leaves both untouched.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.DownloadHisCallback

import kotlin.jvm.internal.Ref

class DownloadHistoryCallback(private val statusDismiss: Ref.IntRef, private val dialog: AlertDialog) : DownloadHisCallback {
    override fun execute(status: Int) {
        if (status == 0) {
            statusDismiss.element = 0
            dialog.dismiss()
        }
    }
}
