/*
 * Reports a download's outcome to the user as a short toast with the given message.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import android.widget.Toast

class EbookDownloadTypeCallback(private val fragment: EbookFragment) : (Boolean, String) -> Unit {
    override fun invoke(isSuccess: Boolean, message: String) {
        // requireContext throws when the fragment is detached, so this check must come before any
        // toast.
        if (!fragment.isSafe()) return

        // Both branches show the same short toast, so isSuccess does not change the output.
        if (isSuccess) {
            Toast.makeText(
                fragment.requireContext(),
                message,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                fragment.requireContext(),
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
