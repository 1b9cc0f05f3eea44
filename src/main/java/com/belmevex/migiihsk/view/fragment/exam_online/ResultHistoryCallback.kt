/*
 * Picks which of the user's attempts to open. From the fetched result history it selects the event
 * with the highest total part score. It then requests that test's full detail in the app's
 * language and passes everything to OpenHistoryResultCallback. It runs after
 * LoadHistoryResultCallback and stops if the fragment is not safe or the history is empty.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.exam.ObjectPartResult
import com.belmevex.migiihsk.model.exam_online.ObjectResultHistoryExamOnline
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi

class ResultHistoryCallback(
    private val fragment: DetailHistoryExamOnlineFragment,
    private val idEvent: Int,
    private val listObject1: ArrayList<ObjectPartResult>
) : ObjectCallback<ObjectResultHistoryExamOnline> {
    override fun execute(resultHistory: ObjectResultHistoryExamOnline?) {
        if (!fragment.isSafe()) return
        if (!resultHistory?.event.isNullOrEmpty()) {
            var tempScore = 0
            var tempEvent: ObjectResultHistoryExamOnline.Event? = null
            // Each event's total is the sum of its non-null part scores, each converted with
            // toInt; a null event totals 0.
            resultHistory!!.event!!.forEach { event ->
                var score = 0
                event?.result_score_parts?.forEach {
                    it?.score?.let {
                        score += it.toInt()
                    }
                }
                // Strict > keeps the earliest event on ties, and an event totalling 0 is never
                // picked here. Example: totals [0, 12, 12] select the second event.
                if (score > tempScore) {
                    tempScore = score
                    tempEvent = event
                }
            }
            // When no total is above 0, falls back to the first event, which may itself be null.
            if (tempEvent == null) {
                tempEvent = resultHistory.event!![0]
            }
            // Without a test_id nothing is requested and the chain ends silently.
            tempEvent?.test_id?.let {
                val idTest = it
                val api = ExamOnlineApi()
                api.getTestOnlineDetail(
                    idTest,
                    fragment.getString(R.string.language),
                    fragment.preferenceHelper.getInfoUser(1),
                    null,
                    OpenHistoryResultCallback(
                        fragment,
                        idEvent,
                        resultHistory,
                        listObject1
                    )
                )
            }
        }
    }
}
