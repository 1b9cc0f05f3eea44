/*
 * Finishes loading a practice history. It writes the saved answer and any matching AI writing
 * result into each fetched question, and saves the merged object to the local history database
 * under the history id. It then opens a result screen chosen by the first question's kind.
 * downloadCallBack gets 0 on both branches, and a missing or empty question list also shows an
 * error toast. Navigation only happens while home is still the current destination.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.os.Bundle
import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.score_writing.HistoryModel
import com.belmevex.migiihsk.model.score_writing.ScoreWritingModel
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDBItem
import com.belmevex.migiihsk.viewmodel.listener.DownloadHisCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.google.gson.Gson

class HistoryPracticeResultCallback(
    private val downloadCallBack: DownloadHisCallback,
    private val fragment: HomeFragment,
    private val historyItem: JsonResultPostSyncPractice.User,
    private val hmQ: HashMap<Int, String>,
    private val historyModel: HistoryModel
) :
    ObjectCallback<PracticeJSONObject> {
    override fun execute(obj: PracticeJSONObject?) {
        // A null object, a null questions wrapper and an empty list all take this failure branch.
        if (obj?.questions?.questions.isNullOrEmpty()) {
            downloadCallBack.execute(0)
            Toast.makeText(
                fragment.requireContext(), R.string.something_wrong,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            obj?.questions?.questions?.let { questions ->
                questions.forEach { q ->
                    q.id?.let { idQ ->
                        q.yourAnswer = hmQ[idQ] ?: ""
                        // As in the exam flow, each matching AI result overwrites the one before
                        // it, and ids missing from hmQ get an empty answer.
                        historyModel.aiResult?.forEach { result ->
                            if (result.questionId == idQ) {
                                val scoreWritingModel = ScoreWritingModel()
                                scoreWritingModel.data = result.result
                                scoreWritingModel.status = result.status
                                q.scoreWritingModel = scoreWritingModel
                            }
                        }
                    }
                }
                HistoryDB.insertHistory(
                    fragment.requireContext(), HistoryDBItem(
                        historyItem.id.toString(),
                        Gson().toJson(obj)
                    )
                )
                // Releases the dialog lock whether or not home is still shown.
                downloadCallBack.execute(0)
                // Navigates only if the user is still on home.
                if (fragment.navController.currentDestination?.id == R.id.homeFragment) {
                    // The list was already found non-empty above; this check still guards the
                    // questions[0] read.
                    if (questions.isNotEmpty()) {
                        val q0 = questions[0]
                        // The bundle values come from the first question and the history item. For
                        // example, kind 430002 gives TAG 3 from its second character, and a kind
                        // shorter than two characters or without a digit there would throw.
                        val bundle = Bundle()
                        bundle.putString("ID_KIND", historyItem.keyId)
                        // This is the number of questions returned, not the number of saved
                        // answers.
                        bundle.putInt("NUMBER_QUES", questions.size)
                        bundle.putBoolean("IS_HISTORY", true)
                        bundle.putString(
                            "ID_HISTORY",
                            historyItem.id.toString()
                        )
                        // the second character of the kind code is the tag
                        q0.kind?.let { kind ->
                            bundle.putInt(
                                "TAG",
                                kind.substring(1, 2).toInt()
                            )
                        }
                        bundle.putString("TYPE", "history")
                        // these kinds are shown on the writing score screen
                        if (obj.questions?.questions?.get(0)?.kind == "430002" ||
                            obj.questions?.questions?.get(0)?.kind == "530002" ||
                            obj.questions?.questions?.get(0)?.kind == "530003" ||
                            obj.questions?.questions?.get(0)?.kind == "630001"
                        ) {
                            // Only the four kinds listed above, checked on the first question,
                            // open the writing score screen. For example, kind 530001 goes to the
                            // regular question results.
                            fragment.navController.navigate(
                                R.id.action_homeFragment_to_resultScoreWritingFragment,
                                bundle
                            )
                        } else {
                            fragment.navController.navigate(
                                R.id.action_homeFragment_to_resultQuestionsFragment,
                                bundle
                            )
                        }
                        // Runs only after one of the two navigations above.
                        fragment.eventWhenHomeFragmentNavigate()
                    }
                }
            }
        }
    }

}
