/*
 * Sends a typed comment to one of two endpoints and binds the matching result handler. Replies go
 * through AddChildCmtResultCallback with posParent, so the child lands under the right parent.
 * Top-level comments go through AddParentCmtResultCallback. Unlike AnswerSendCallback, the local
 * list is updated in place rather than reloaded from the first page.
 */
package com.belmevex.migiihsk.view.fragment.part.explain

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper

/**
 * Sends a new comment. Level 1 with a known idCommentChild posts a reply; level 0 posts a
 * top-level comment.
 */
class SendCmtCallback(
    private val fragment: CommentKindWritingFragment,
    private val idCommentChild: Int,
    private val level: Int,
    private val textContent: String,
    private val posParent: Int
) : VoidCallback {
    override fun execute() {
        // The same user info is sent for both request kinds.
        val user = fragment.preferenceHelper.getInfoUser(1)
        val language = fragment.getString(R.string.language)
        // A reply needs both level 1 and an idCommentChild other than -1; otherwise it falls to
        // the checks below.
        if (idCommentChild != -1 && level == 1) {
            // The busy flag is raised only on the two paths that send a request; the toast path
            // leaves it as it was.
            fragment.isRequesting = true
            val migiiApiHelper = MigiiApiHelper()
            migiiApiHelper.addCmtChildKindWriting(
                idCommentChild,
                fragment.idQuestion,
                textContent,
                language,
                user,
                AddChildCmtResultCallback(
                    fragment,
                    posParent
                )
            )
        } else if (level == 0) {

            fragment.isRequesting = true
            val migiiApiHelper = MigiiApiHelper()
            migiiApiHelper.addCmtParentKindWriting(
                fragment.idQuestion,
                textContent,
                language,
                user,
                AddParentCmtResultCallback(
                    fragment
                )
            )
        } else if (fragment.isAdded) {
            // Any other combination shows an error toast, for example level 1 with idCommentChild
            // -1, or level 2.
            Toast.makeText(
                fragment.requireContext(),
                R.string.something_wrong,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
