/*
 * Checks a dialog's text field on confirm: blank or whitespace-only input shows a short toast and
 * leaves the dialog open, otherwise the trimmed text is passed on.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.app.Activity
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class GiftMiaInputConfirmListener(
    private val edtInput: EditText,
    private val activity: Activity,
    private val stringCallback: StringCallback?,
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        // Trimming first makes input like "   " count as empty; the dialog is dismissed only on
        // the other path, so the user can correct the field.
        if (edtInput.text.trim().isEmpty()) {
            Toast.makeText(
                activity,
                activity.getString(R.string.please_fill_all_info),
                Toast.LENGTH_SHORT
            )
                .show()
        } else {
            stringCallback?.execute(edtInput.text.trim().toString())
            dialog.dismiss()
        }
    }
}
