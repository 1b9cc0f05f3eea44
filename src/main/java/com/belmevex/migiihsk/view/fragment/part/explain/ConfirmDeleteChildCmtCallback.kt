/*
 * Bridges the delete-confirm dialog to the delete request for a reply comment. It carries the
 * parent and child positions through to DeleteChildCmtResultCallback so the right row can be
 * removed once the server answers.
 */
package com.belmevex.migiihsk.view.fragment.part.explain

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper

/**
 * Runs after the delete-confirm dialog. The delete request is sent only when the dialog returns 1.
 */
class ConfirmDeleteChildCmtCallback(
    private val fragment: CommentKindWritingFragment,
    private val idCmtChild: Int,
    private val accessToken: String,
    private val posParent: Int,
    private val pos: Int
) : IntegerCallback {
    override fun execute(integer: Int?) {
        if (integer == null || integer != 1) return
        // Set before the request starts; the result callback clears it on every path.
        fragment.isRequesting = true
        val migiiApiHelper = MigiiApiHelper()
        // The same delete endpoint serves parent and child comments; only the id passed and the
        // result handler differ.
        migiiApiHelper.deleteCmtKindWrite(
            fragment.idQuestion, idCmtChild, accessToken,
            DeleteChildCmtResultCallback(
                fragment,
                posParent,
                pos
            )
        )
    }
}
