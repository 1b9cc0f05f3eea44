/*
 * Handles the server reply to a parent-comment delete. When the reply contains Success and pos
 * lies inside listCmt, it removes that comment and tells the adapter which position went away. It
 * then resets the fragment's answering, edit-text and action state.
 */
package com.belmevex.migiihsk.view.fragment.part.explain

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

/**
 * Drops the parent comment at pos from the local list after a successful delete.
 */
class DeleteParentCmtResultCallback(
    private val fragment: CommentKindWritingFragment,
    private val pos: Int
) : StringCallback {
    override fun execute(string: String?) {
        fragment.isRequesting = false
        if (string.isNullOrEmpty() || !string.toString()
                .contains("Success")
        ) return
        // A negative pos returns before indexing, because removeAt would throw on it.
        if (pos < 0) return
        fragment.run {
            listCmt?.let { listPostCmt ->
                if (listPostCmt.isNullOrEmpty() || pos >= listPostCmt.size) return
                listCmt?.removeAt(pos)
                // Receives the list after the removal, so the adapter sees the new size.
                adapterCmtPost?.notifyRemovePos(listPostCmt, pos)
                clearAnswering()
                resetEditText()
                resetDataAction()
            }
        }
    }
}
