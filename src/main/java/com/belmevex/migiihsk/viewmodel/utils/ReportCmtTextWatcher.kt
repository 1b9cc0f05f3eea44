/*
 * Watches the report field. Once it has focus and holds text, the hint color switches to
 * colorGray_2 and the background to bg_white_v2. Only afterTextChanged does any work.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R

class ReportCmtTextWatcher(
    private val etReport: EditText,
    private val activity: Activity
): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The check reads etReport itself rather than s. Clearing the field later leaves the new
        // style in place, because nothing here restores the old one.
        if (etReport.isFocused && etReport.text != null && etReport.text.toString().isNotEmpty()) {
            etReport.setHintTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.colorGray_2
                )
            )
            etReport.background = ContextCompat.getDrawable(
                activity,
                R.drawable.bg_white_v2
            )
        }
    }
}
