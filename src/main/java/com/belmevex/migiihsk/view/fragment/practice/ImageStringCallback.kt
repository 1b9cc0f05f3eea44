/*
 * Opens a zoomable image dialog for a given string and ignores a null string. The host's
 * dialogZoomShoing flag blocks a second dialog: it is set before show, reset if show throws
 * IllegalStateException, and cleared on dismiss through ZoomDialogDismissCallback.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.view.custom_view.dialog.BsShowImageViewZoomFragment
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class ImageStringCallback(private val fragment: ReviewSaveFragment) :
    StringCallback {

    override fun execute(string: String?) {
        if (string == null)
            return
        val zoom =
            BsShowImageViewZoomFragment.newInstance(
                string,
                ZoomDialogDismissCallback(fragment),
            )

        if (!zoom.isAdded && !fragment.dialogZoomShoing) {
            try {
                fragment.dialogZoomShoing = true
                zoom.show(
                    fragment.childFragmentManager,
                    zoom.tag,
                )
            } catch (e: IllegalStateException) {
                fragment.dialogZoomShoing = false
            }
        }
    }
}
