/*
 * Handles the answer to a delete-confirmation prompt. A result of 1 marks the fragment as busy and
 * asks MigiiApiHelper to delete the comment, passing the reply on to DeleteCmtKindWriteCallback
 * with the same list position.
 */
package com.belmevex.migiihsk.view.fragment.part.explain

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper

class ConfirmDeleteCmtCallback(
    private val parent: CommentKindWritingFragment,
    private val idCmtParent: Int,
    private val accessToken: String,
    private val pos: Int,
) : IntegerCallback {
    override fun execute(integer: Int?) {
        // 1 means the user confirmed the deletion
        if (integer != null && integer == 1) {
            parent.isRequesting = true
            val apiHelper = MigiiApiHelper()
            apiHelper.deleteCmtKindWrite(
                parent.idQuestion,
                idCmtParent, accessToken, DeleteCmtKindWriteCallback(parent, pos)
            )
        }
    }
}
