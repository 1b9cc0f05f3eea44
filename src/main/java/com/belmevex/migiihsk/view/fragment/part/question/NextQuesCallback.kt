/*
 * Decodes the JSON reply as a child comment with Gson and checks only whether it has an id.
 * Nothing happens once the fragment is detached, because requireContext would throw there.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.cmt.CommentKindWriteObject
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Reply to posting the answer to the community when moving on; only a failure is reported.
 */
class NextQuesCallback(private val owner: SeeImageAndMakeSentenceFragment) : StringCallback {
    override fun execute(value: String?) {
        if (!owner.isAdded) return
        // the reply is the added comment (as CommentResultCallback reads it)
        val added = try { Gson().fromJson(value, CommentKindWriteObject.ChildComments::class.java)?.id } catch (e: JsonSyntaxException) { null }
        // A null reply, malformed JSON and a comment without an id all land here alike.
        if (added == null) {
            Toast.makeText(owner.requireContext(), owner.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
        }
    }
}
