/*
 * Carries a confirmed parent-comment deletion to the server. It hands the row position to
 * DeleteParentCmtResultCallback, which removes the row locally after a success reply.
 */
package com.belmevex.migiihsk.view.fragment.part.explain

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper

/**
 * Sends the delete request for a parent comment when the dialog result is 1. Any other value, or
 * null, does nothing.
 */
class ConfirmDeleteParentCmtCallback(
    private val fragment: CommentKindWritingFragment,
    private val idCmtParent: Int,
    private val accessToken: String,
    private val pos: Int
) : IntegerCallback {
    override fun execute(integer: Int?) {
        if (integer == null || integer != 1) return
        // The busy flag is raised only after confirmation; DeleteParentCmtResultCallback clears it
        // when the reply arrives.
        fragment.isRequesting = true
        val migiiApiHelper = MigiiApiHelper()
        migiiApiHelper.deleteCmtKindWrite(
            fragment.idQuestion, idCmtParent, accessToken,
            DeleteParentCmtResultCallback(
                fragment,
                pos
            )
        )
    }
}
