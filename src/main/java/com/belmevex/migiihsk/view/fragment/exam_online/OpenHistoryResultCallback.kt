/*
 * Final step of the history chain: once the test's full question content arrives, it stores the
 * parts as JSON in the local history database, copies the user's past answers onto the matching
 * questions, and navigates to the answer summary screen with a bundle of results and scores.
 * ResultHistoryCallback creates it with the already fetched result history and the shared
 * listObject1 that fragment.setupResult works on. Nothing happens if the fragment is not safe or
 * the test has no parts.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import android.os.Bundle
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.exam.ObjectPartResult
import com.belmevex.migiihsk.model.exam_online.ObjectResultHistoryExamOnline
import com.belmevex.migiihsk.model.exam_online.ObjectTestOnlineDetail
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDBItem
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.google.gson.Gson

class OpenHistoryResultCallback(
    private val fragment: DetailHistoryExamOnlineFragment,
    private val idEvent: Int,
    private val resultHistory: ObjectResultHistoryExamOnline,
    private val listObject1: ArrayList<ObjectPartResult>
) : ObjectCallback<ObjectTestOnlineDetail> {
    override fun execute(testOnlineDetail: ObjectTestOnlineDetail?) {
        // Returns early when fragment.isSafe() is false, since requireContext and navController
        // are used below.
        if (!fragment.isSafe()) return
        if (testOnlineDetail?.questions?.parts?.isNotEmpty() == true) {

            val json = JSONQuestionExam().apply {
                questions = JSONQuestionExam.Questions().apply {
                    parts = testOnlineDetail.questions!!.parts
                }
            }
            //save history
            HistoryDB.insertHistory(
                fragment.requireContext(),
                HistoryDBItem(idEvent.toString(), Gson().toJson(json))
            )
            // For each answered part, the answer at index i goes to the question at position i of
            // any content part whose id equals part.id; null answers are skipped. Example: part id
            // 7 with answers [A, null, B] sets A on position 0 and B on position 2, each only if
            // that question's id is 7.
            resultHistory.event!!.forEach { event ->
                event?.answer!!.forEach { part ->
                    part.answer!!.forEachIndexed { indexAnswer, trueOrFalse ->
                        testOnlineDetail.questions!!.parts!!.forEach { part0 ->
                            part0.contentPart!!.forEach { part1 ->
                                part1.questions!!.forEachIndexed { index, question ->
                                    if (part.id == question.id && index == indexAnswer && trueOrFalse != null) {
                                        question.yourAnswer = trueOrFalse
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val bundle = Bundle()
            bundle.putBoolean("IS_HISTORY", true)
            bundle.putString("ID_HISTORY", idEvent.toString())
            // JSON_EXAM carries the fragment's eventDetail, not the test detail fetched here.
            bundle.putString("JSON_EXAM", Gson().toJson(fragment.eventDetail))
            // setupResult gets the parts after the answers were copied in, so its result reflects
            // the yourAnswer values.
            bundle.putString(
                "LIST_OBJECT_RESULT_1",
                Gson().toJson(fragment.setupResult(testOnlineDetail.questions!!.parts!!, listObject1))
            )
            bundle.putBoolean("IS_SHOW_DIALOG_UPGRADE", true)
            bundle.putFloat("SCORE_LISTENING", fragment.scoreListening)
            bundle.putFloat("SCORE_READING", fragment.scoreReading)
            bundle.putFloat("SCORE_WRITING", fragment.scoreWriting)
            // Re-checks the destination because the screen may have changed since the request
            // began; navigating with this action id from another destination would throw.
            if (fragment.navController.currentDestination?.id == R.id.detailHistoryExamOnlineFragment)
                fragment.navController.navigate(
                    R.id.action_detailHistoryExamOnlineFragment_to_sumAnswerExamQuestionFragment,
                    bundle
                )
        }
    }

}
