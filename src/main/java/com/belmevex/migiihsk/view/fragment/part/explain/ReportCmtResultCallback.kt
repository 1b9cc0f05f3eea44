/*
 * Confirms a comment report with a short toast. Failed or empty replies end silently once the busy
 * flag is released.
 */
package com.belmevex.migiihsk.view.fragment.part.explain

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

/**
 * Callback for a report request on a parent or child comment; the toast appears only when the
 * response text contains "Success".
 */
class ReportCmtResultCallback(
    private val fragment: CommentKindWritingFragment
) : StringCallback {
    override fun execute(string: String?) {
        // Cleared before the isAdded check, so the busy flag is released even when the fragment
        // has been detached.
        fragment.isRequesting = false
        if (fragment.isAdded) {
            // A missing or non-success reply shows nothing, so the user sees no error toast for a
            // failed report.
            if (string.isNullOrEmpty() || !string.toString()
                    .contains("Success")
            ) return
            Toast.makeText(
                fragment.requireContext(),
                R.string.report_sent,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
