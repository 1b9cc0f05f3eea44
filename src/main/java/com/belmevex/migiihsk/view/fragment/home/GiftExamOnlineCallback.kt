/*
 * Shows the online-exam gift dialog through the fragment's global helper when a gift object
 * arrives, passing a callback bound to the same fragment.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.model.exam_online.ObjectGiftExamOnline
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

class GiftExamOnlineCallback(private val fragment: PracticeFragment): ObjectCallback<ObjectGiftExamOnline> {
        override fun execute(obj: ObjectGiftExamOnline?) {
            obj?.apply {
                // A null event list counts as size 0, and a detached fragment also skips the
                // dialog.
                if ((listEvent?.size ?: 0) >= 1 && fragment.isAdded) {
                    fragment.globalHelper.showDialogGetGiftExamOnline(fragment.requireActivity(), SetDataOpenFacebookCallback(fragment), null)
                }
            }
        }
    }
