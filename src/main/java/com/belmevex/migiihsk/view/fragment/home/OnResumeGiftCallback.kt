/*
 * Shows the gift dialog when the gift object carries at least one event, but only after
 * fragment.isSafe() passes; the dialog's confirm action opens the Facebook page.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.model.exam_online.ObjectGiftExamOnline
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class OnResumeGiftCallback(private val fragment: PracticeFragment) :
    ObjectCallback<ObjectGiftExamOnline> {
    override fun execute(obj: ObjectGiftExamOnline?) {
        // Returns before any requireActivity call unless fragment.isSafe() holds.
        if (!fragment.isSafe()) {
            return
        }

        // A null obj or a null listEvent gives size 0 and skips the dialog.
        if (obj != null && (obj.listEvent?.size
                ?: 0) >= 1) {
            fragment.globalHelper.showDialogGetGiftExamOnline(
                fragment.requireActivity(), object : VoidCallback {
                    override fun execute() {
                        // Rechecked when the button is pressed, because requireActivity throws if
                        // the fragment has detached by then.
                        if (fragment.isAdded)
                            fragment.globalHelper.visit(
                                fragment.requireActivity(),
                                "https://www.facebook.com/exampleapp"
                            )
                    }
                }, null
            )
        }
    }
}
