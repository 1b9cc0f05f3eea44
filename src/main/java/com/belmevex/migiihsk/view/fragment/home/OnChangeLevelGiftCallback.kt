/*
 * Receives gift-event data and shows the gift dialog only when at least one event exists and the
 * fragment is still attached; the dialog's confirm action opens the Facebook page through
 * globalHelper.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.model.exam_online.ObjectGiftExamOnline
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class OnChangeLevelGiftCallback(private val fragment: PracticeFragment) :
    ObjectCallback<ObjectGiftExamOnline> {
    override fun execute(obj: ObjectGiftExamOnline?) {
        // A null object or a null listEvent counts as zero events, so no dialog is shown.
        if (obj != null && (obj.listEvent?.size
                ?: 0) >= 1 && fragment.isAdded) {
            fragment.globalHelper.showDialogGetGiftExamOnline(
                fragment.requireActivity(), object : VoidCallback {
                    override fun execute() {
                        // Checked again at click time, since the dialog outlives this call and
                        // requireActivity throws on a detached fragment.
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
