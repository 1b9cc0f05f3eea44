/*
 * Parses the reply to the comment post made on completion; a non-empty reply that parses as child
 * comments flags the fragment to reload its comment tab.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.model.cmt.CommentKindWriteObject
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class CommentResultCallback(private val fragment: SeeImageAndMakeSentenceFragment): StringCallback {

    override fun execute(t: String?) {
        if (!t.isNullOrEmpty()) {
            val childComments = try {
                Gson().fromJson(t, CommentKindWriteObject.ChildComments::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            if (childComments != null) {
                fragment.isReloadTabCmtExplain = true
            }
        }
    }
}
