/*
 * Opens a zoomable image sheet for the first content image of the current question. It uses the
 * local copy under data_practice_writing, located by the file name taken from the image URL.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.view.custom_view.dialog.BsShowImageViewZoomFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ZoomImageClickCallback(private val owner: CommentPracticeWritingFragment) : VoidCallback {
    override fun execute() {
        // A null at any step (question, content, first entry, qImage) or a null path from
        // getFilePathIfFileExists skips the sheet entirely.
        val dataElement = owner.dataQuesObj?.run {
            content?.run {
                content?.get(0)?.qImage?.run {
                    owner.getFilePathIfFileExists(
                        owner.requireContext(),
                        "data_practice_writing",
                        owner.getFileNameFromUrl(this)
                    )
                }
            }
        }
        dataElement?.let {
            val fragment =
                BsShowImageViewZoomFragment.newInstance(it, DialogShowingResetCallback(owner))
            // dialogShowing prevents stacking sheets. It is set just before show, and it is
            // cleared through DialogShowingResetCallback or here if show throws.
            if (!fragment.isAdded && { owner.dialogShowing }() != true) {
                try {
                    owner.dialogShowing = true
                    fragment.show(owner.childFragmentManager, fragment.tag)
                } catch (e: IllegalStateException) {
                    owner.dialogShowing = false
                }
            }
        }
    }
}
