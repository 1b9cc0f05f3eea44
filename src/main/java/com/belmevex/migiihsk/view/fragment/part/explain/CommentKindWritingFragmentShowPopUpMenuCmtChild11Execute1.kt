package com.belmevex.migiihsk.view.fragment.part.explain

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

/**
 * Popup-menu version of the child delete: after "Success", the visible-child index is mapped to an
 * index in childComment.
 */
class CommentKindWritingFragmentShowPopUpMenuCmtChild11Execute1(
    private val fragment: CommentKindWritingFragment,
    private val posParent: Int,
    private val pos: Int
) : StringCallback {
    override fun execute(string: String?) {
        fragment.isRequesting = false
        if (string.isNullOrEmpty() || !string.toString()
                .contains("Success")
        ) return

        if (posParent < 0) return
        fragment.run {
            listCmt?.let { listPostCmt ->
                if (listPostCmt.isNullOrEmpty() || posParent >= listPostCmt.size) return
                listPostCmt[posParent].apply {
                    val numberShowing = numberCmtChildShowing
                    val listChild = childComment
                    // Counts pos from the start of the visible tail. With 5 children, 2 showing
                    // and pos 0, the index is 3.
                    val posShow = listChild!!.size - numberShowing + pos
                    if (posShow >= 0 && posShow < listChild.size) {
                        listChild.removeAt(posShow)
                        adapterCmtPost?.setNewListPos(listPostCmt, posParent)
                        clearAnswering()
                        resetEditText()
                        resetDataAction()
                    }
                }
            }
        }
    }
}
