package com.belmevex.migiihsk.view.fragment.part.explain

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

/**
 * Report result for a parent comment; the toast is shown only while the fragment is attached.
 */
class CommentKindWritingFragmentActionCmtParentCallback2Execute1(
    private val fragment: CommentKindWritingFragment
) : StringCallback {
    override fun execute(string: String?) {
        // Released first, so a detached fragment still leaves the busy state.
        fragment.isRequesting = false
        if (fragment.isAdded) {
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
