/*
 * Calls showBsShare with the current event's id as an Int, and skips silently when eventDetail or
 * event_id is null.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowShareCallback(private val fragment: DetailHistoryExamOnlineFragment) : VoidCallback {
    override fun execute() {
        fragment.eventDetail?.event_id?.let {
            fragment.showBsShare(it.toInt())
        }
    }
}
