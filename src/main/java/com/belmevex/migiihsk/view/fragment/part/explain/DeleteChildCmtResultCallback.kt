/*
 * Applies a confirmed child deletion to the in-memory comment tree. After a success reply, it maps
 * the on-screen child index to that child's place in the parent's full child list and removes it.
 * It then refreshes the parent row and resets the fragment's answering, edit-text and action
 * state. Each bound is checked before indexing, and any failed check returns with the list
 * untouched.
 */
package com.belmevex.migiihsk.view.fragment.part.explain

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

/**
 * Removes a deleted child comment from its parent locally once the server reports "Success".
 */
class DeleteChildCmtResultCallback(
    private val fragment: CommentKindWritingFragment,
    private val posParent: Int,
    private val pos: Int
) : StringCallback {
    override fun execute(string: String?) {
        // Cleared first, so the flag is released even when the reply is not a success.
        fragment.isRequesting = false
        // Success is judged by a substring match on the raw reply text, not by parsing it.
        if (string.isNullOrEmpty() || !string.toString()
                .contains("Success")
        ) return

        // A negative posParent would fail the list index, so it returns early.
        if (posParent < 0) return
        fragment.run {
            listCmt?.let { listPostCmt ->
                if (listPostCmt.isNullOrEmpty() || posParent >= listPostCmt.size) return
                listPostCmt[posParent].apply {
                    val numberShowing = numberCmtChildShowing
                    val listChild = childComment
                    // Only the last numberCmtChildShowing children are displayed, so pos counts
                    // from the start of that tail. With 10 children, 3 showing and pos 1, the
                    // index is 10 - 3 + 1 = 8.
                    val posShow = listChild!!.size - numberShowing + pos
                    // A bad offset skips the removal and leaves the list unchanged.
                    if (posShow >= 0 && posShow < listChild.size) {
                        listChild.removeAt(posShow)
                        adapterCmtPost?.setNewListPos(listPostCmt, posParent)
                        // After a removal, these three resets run in this order; none of them runs
                        // when the offset check fails.
                        clearAnswering()
                        resetEditText()
                        resetDataAction()
                    }
                }
            }
        }
    }
}
