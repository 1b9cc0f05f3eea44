/*
 * Handles the server reply to a new top-level comment. It clears the busy flag and shows an error
 * toast for an empty reply, unparsable JSON or a null list. Otherwise it appends the parsed
 * comment to listCmt, tells the adapter, and scrolls to the new last row. No position is needed,
 * because a new parent comment always goes to the end of the list.
 */
package com.belmevex.migiihsk.view.fragment.part.explain

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.cmt.CommentKindWriteObject
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Parses the reply to a new parent comment and appends it to the end of listCmt.
 */
class AddParentCmtResultCallback(
    private val fragment: CommentKindWritingFragment
) : StringCallback {
    override fun execute(string: String?) {
        // Reset before any check so a failed or empty reply never leaves the fragment marked busy.
        fragment.isRequesting = false
        if (string.isNullOrEmpty()) {
            // Skipping the toast when detached avoids requireContext throwing on a late reply.
            if (fragment.isAdded)
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.something_wrong,
                    Toast.LENGTH_SHORT
                ).show()
            return
        }
        val data = try {
            Gson().fromJson(string, CommentKindWriteObject.Datum::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }

        fragment.run {
            // A null list counts as an error, while an empty list is valid and takes the
            // first-comment path.
            if (data == null || listCmt == null) {
                if (fragment.isAdded)
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.something_wrong,
                        Toast.LENGTH_SHORT
                    ).show()
                return
            }
            listCmt?.let { listPostCmt ->
                if (listPostCmt.isEmpty()) {
                    // The placeholder changes only for the first comment, before it is added.
                    showPlaceHolder(false, true, false, false)
                }
                // The comment is added before the adapter is notified, so the adapter receives a
                // list that already holds it.
                listPostCmt.add(data)
                adapterCmtPost?.notifyAddMoreItem(listPostCmt)
                if (!dialogShowing && listPostCmt.isNotEmpty())
                    // The scroll is posted so it runs after the adapter update is laid out. The
                    // item is placed 20 px from the top, and nothing scrolls while a dialog is
                    // open.
                    binding!!.rvData.post {
                        // size - 1 is the index of the comment just added; with three comments
                        // after the add, row 2 is brought 20 px below the top.
                        linearLayoutManager?.scrollToPositionWithOffset(listPostCmt.size - 1, 20)
                    }
            }
        }
    }
}
