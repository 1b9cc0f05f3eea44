/*
 * Handles the server reply to a posted reply comment. It releases the fragment's busy flag and
 * treats an empty reply, unparsable JSON or an out-of-range parent as an error toast. Otherwise it
 * adds the parsed child to the parent's child list and asks the adapter to redraw that parent row.
 * listCmt, adapterCmtPost and binding are read from the fragment when the reply arrives, so the
 * parent must still sit at posParent at that moment.
 */
package com.belmevex.migiihsk.view.fragment.part.explain

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.cmt.CommentKindWriteObject
import com.belmevex.migiihsk.view.adapter.cmt.AdapterCmtKindWrite
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Parses the server reply into a new child comment and appends it under the parent at posParent.
 */
class AddChildCmtResultCallback(
    private val fragment: CommentKindWritingFragment,
    private val posParent: Int
) : StringCallback {
    override fun execute(string: String?) {
        // Cleared first so every exit path below, including both error returns, frees the fragment
        // for the next request.
        fragment.isRequesting = false

        // An empty reply is treated as a failure and shows the generic error toast.
        if (string.isNullOrEmpty()) {
            // The isAdded check keeps requireContext from throwing when the reply lands after the
            // fragment has been detached.
            if (fragment.isAdded)
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.something_wrong,
                    Toast.LENGTH_SHORT
                ).show()
            return
        }
        // Malformed JSON becomes null, so it takes the same error path as a missing parent.
        val data = try {
            Gson().fromJson(string, CommentKindWriteObject.ChildComments::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }

        fragment.run {
            // Copied into a local so the null and size checks and the later index all use the same
            // list reference.
            val listCmtPost = listCmt
            // Comparing with -1 rejects only that sentinel; other negative positions reach the
            // index.
            if (data == null || listCmtPost.isNullOrEmpty() || posParent == -1 ||
                posParent >= listCmtPost.size
            ) {
                if (fragment.isAdded)
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.something_wrong,
                        Toast.LENGTH_SHORT
                    ).show()
                return
            }
            // The child is appended, and no child is added if childComment is null.
            listCmtPost[posParent].childComment?.add(data)
            // The view holder may be null when that row is off screen; it is passed on as is.
            adapterCmtPost?.notifyAddMoreChild(
                listCmtPost, posParent,
                binding?.rvData?.findViewHolderForAdapterPosition(posParent) as? AdapterCmtKindWrite.MyViewHolder
            )
        }
    }
}
