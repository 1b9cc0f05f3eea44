/*
 * Sends a typed comment and, on any reply that parses to a comment with an id, reloads the first
 * page instead of patching the local list. The reply endpoint is used only when level is 1 and
 * both idCmtParent and posParent are non-negative; every other combination posts a top-level
 * comment. The busy flag is raised before the request and cleared in the one reply handler shared
 * by both endpoints.
 */
package com.belmevex.migiihsk.view.fragment.part.explain

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.cmt.CommentKindWriteObject
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Sends the typed comment of CommentKindWritingFragment: level 0 posts a new comment on the
 * question, level 1 a reply under comment idCmtParent. On success the first page is reloaded so
 * the new comment shows.
 */
class AnswerSendCallback(
    private val fragment: CommentKindWritingFragment,
    private val idCmtParent: Int,
    private val level: Int,
    private val body: String,
    private val posParent: Int
) : VoidCallback {
    override fun execute() {
        // A detached fragment or a negative question id returns before the busy flag is raised, so
        // no request is left marked pending.
        if (!fragment.isAdded || fragment.idQuestion < 0) return
        fragment.isRequesting = true
        val language = fragment.getString(R.string.language)
        // getInfoUser(1) supplies the value sent as the access token with either request.
        val accessToken = fragment.preferenceHelper.getInfoUser(1)
        val onPost = StringCallback { result ->
            fragment.isRequesting = false
            // Checked after the busy flag is cleared, so a late reply on a detached fragment still
            // releases it but shows nothing.
            if (!fragment.isAdded) return@StringCallback
            // the reply is the added comment (as CommentResultCallback reads it)
            val added = try { Gson().fromJson(result, CommentKindWriteObject.ChildComments::class.java)?.id } catch (e: JsonSyntaxException) { null }
            // A reply that parses but carries no id counts as a failure, the same as malformed
            // JSON.
            if (added != null) {
                fragment.loadDataPageFirst()
            } else {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.something_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        if (level == 1 && idCmtParent >= 0 && posParent >= 0) {
            MigiiApiHelper().addCmtChildKindWriting(
                idCmtParent, fragment.idQuestion, body, language, accessToken, onPost
            )
        } else {
            MigiiApiHelper().addCmtParentKindWriting(
                fragment.idQuestion, body, language, accessToken, onPost
            )
        }
    }
}
