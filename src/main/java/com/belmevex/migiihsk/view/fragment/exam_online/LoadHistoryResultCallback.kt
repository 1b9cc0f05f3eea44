/*
 * Starts the history-loading chain for the fragment's current event. It reads the event id and
 * asks ExamOnlineApi for the user's result history, but only while the history detail screen is
 * still the current destination. It hands the fragment, the id and a fresh empty ObjectPartResult
 * list to ResultHistoryCallback, which carries that list on to later steps.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.exam.ObjectPartResult
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi

class LoadHistoryResultCallback(private val fragment: DetailHistoryExamOnlineFragment) :
    VoidCallback {
    override fun execute() {
        fragment.eventDetail?.event_id?.let { idEvent ->
            val idEventInt = idEvent.toInt()
            // Skips the request if navigation has already moved away from this screen.
            if (fragment.navController.currentDestination?.id == R.id.detailHistoryExamOnlineFragment) {
                val listObject1 = arrayListOf<ObjectPartResult>()
                val api = ExamOnlineApi()
                api.getResultHistory(
                    idEventInt,
                    fragment.preferenceHelper.getInfoUser(1),
                    null,
                    ResultHistoryCallback(
                        fragment,
                        idEventInt,
                        listObject1
                    )
                )
            }
        }
    }
}
