/*
 * Handles the server reply to a comment deletion by always clearing the fragment's busy flag. Only
 * when the reply contains "Success" and pos is a valid index of listCmt does it remove that entry,
 * update the adapter and reset the answer, input and action state.
 */
package com.belmevex.migiihsk.view.fragment.part.explain

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class DeleteCmtKindWriteCallback(
    private val parent: CommentKindWritingFragment,
    private val pos: Int,
) : StringCallback {
    override fun execute(string: String?) {
        parent.isRequesting = false
        if (string.isNullOrEmpty()) return
        if (string.contains("Success")) {
            if (pos < 0) return
            if (parent.listCmt.isNullOrEmpty()) return
            if (pos >= parent.listCmt!!.size) return
            parent.listCmt?.removeAt(pos)
            parent.adapterCmtPost?.apply {
                notifyRemovePos(parent.listCmt!!, pos)
            }
            parent.clearAnswering()
            parent.resetEditText()
            parent.resetDataAction()
        }
    }
}
