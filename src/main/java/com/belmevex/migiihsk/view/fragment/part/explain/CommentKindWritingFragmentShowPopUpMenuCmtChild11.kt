package com.belmevex.migiihsk.view.fragment.part.explain

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper

/**
 * Popup-menu confirm handler that deletes a child comment only when the result is 1.
 */
class CommentKindWritingFragmentShowPopUpMenuCmtChild11(
    private val fragment: CommentKindWritingFragment,
    private val idCmtChild: Int,
    private val accessToken: String,
    private val posParent: Int,
    private val pos: Int
) : IntegerCallback {
    override fun execute(integer: Int?) {
        if (integer == null || integer != 1) return
        // Marks the fragment busy until the delete callback returns.
        fragment.isRequesting = true

        val migiiApiHelper = MigiiApiHelper()
        migiiApiHelper.deleteCmtKindWrite(
            fragment.idQuestion, idCmtChild, accessToken,
            CommentKindWritingFragmentShowPopUpMenuCmtChild11Execute1(
                fragment,
                posParent,
                pos
            )
        )
    }
}
