/*
 * Switches the record area to its loading state by hiding the result layout and showing the
 * spinner; binding must be non-null when this runs.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import android.view.View
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowRecordSpinnerCallback(private val fragment: DetailHistoryExamOnlineFragment) :
    VoidCallback {
    override fun execute() {
        fragment.binding!!.relativeResult.visibility = View.GONE
        fragment.binding!!.spinKitRecord.visibility = View.VISIBLE
    }

}
