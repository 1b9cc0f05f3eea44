/*
 * Finishes loading an exam history. It parses the question JSON returned by the server and writes
 * the user's saved answer and any AI writing result into each question. It then stores the merged
 * exam in the local history database and opens the result screen for the exam's level. Each of the
 * three outcome branches calls downloadCallBack with 0, and the two failure branches also show an
 * error toast. Navigation only happens while home is still the current destination, so a late
 * response does not move the user from another screen.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.os.Bundle
import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.score_writing.HistoryModel
import com.belmevex.migiihsk.model.score_writing.ScoreWritingModel
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDBItem
import com.belmevex.migiihsk.viewmodel.listener.DownloadHisCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class HistoryExamResultCallback(
    private val fragment: HomeFragment,
    private val examObject: JsonResultPostSyncTest.User,
    private val downloadCallBack: DownloadHisCallback,
    private val hmQ: HashMap<Int, String>,
    private val obj: HistoryModel,
) : ObjectCallback<String> {
    override fun execute(string: String?) {
        if (!string.isNullOrEmpty()) {
            // Malformed JSON gives null instead of throwing, so it falls into the same failure
            // branch as a result with no parts.
            val jsQuestionObj = try {
                Gson().fromJson(string, JSONQuestionExam::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            // Only the parts list is required. Null content parts, question lists or question ids
            // further down are skipped one by one.
            if (jsQuestionObj?.questions?.parts != null) {
                jsQuestionObj.questions?.parts!!.forEach {
                    // A question whose id is not in hmQ gets an empty answer rather than null.
                    it.contentPart?.forEach { contentPart ->
                        contentPart.questions?.forEach { question ->
                            question.id?.let { idQ ->
                                question.yourAnswer = hmQ[idQ] ?: ""
                                // Every AI result with a matching questionId is applied in turn,
                                // so if there are duplicates the last one wins. For example,
                                // answers {12: "A"} plus a result for id 12 give question 12 the
                                // answer "A" and a ScoreWritingModel, while question 13 gets "".
                                obj.aiResult?.forEach { result ->
                                    if (result.questionId == idQ) {
                                        val scoreWritingModel = ScoreWritingModel()
                                        scoreWritingModel.data = result.result
                                        scoreWritingModel.status = result.status
                                        question.scoreWritingModel = scoreWritingModel
                                    }
                                }
                            }
                        }
                    }
                }
                // The key is the same id string that goes into the bundle as ID_HISTORY.
                HistoryDB.insertHistory(
                    fragment.requireContext(), HistoryDBItem(
                        examObject.id.toString(),
                        Gson().toJson(jsQuestionObj)
                    )
                )
                // Releases the dialog lock whether or not home is still shown.
                downloadCallBack.execute(0)
                if (fragment.navController.currentDestination?.id == R.id.homeFragment) {
                    val bundle = Bundle()
                    bundle.putBoolean("IS_HISTORY", true)
                    bundle.putString("ID_HISTORY", examObject.id.toString())
                    // level and result.typeTest must be non-null here, because both are
                    // force-unwrapped.
                    bundle.putInt(
                        "LEVEL_HSK",
                        examObject.level!!
                    )
                    bundle.putInt(
                        "TYPE_TEST",
                        examObject.result?.typeTest!!
                    )
                    // Levels 101 to 103 open the HSKK result screen and level 7 opens
                    // resultCertificateHSK789Fragment. Any other level, for example 4, opens the
                    // regular certificate screen.
                    when (examObject.level) {
                        // HSKK levels
                        101, 102,
                        103 -> {
                            fragment.navController.navigate(
                                R.id.action_homeFragment_to_resultHskkFragment,
                                bundle
                            )
                        }
                        else -> {
                            if (examObject.level == 7) {
                                fragment.navController.navigate(
                                    R.id.action_homeFragment_to_resultCertificateHSK789Fragment,
                                    bundle
                                )
                            } else {
                                fragment.navController.navigate(
                                    R.id.action_homeFragment_to_resultCertificateHSKFragment,
                                    bundle
                                )
                            }
                        }
                    }
                    // Runs only after one of the three navigations above.
                    fragment.eventWhenHomeFragmentNavigate()
                }
            } else {
                // Reached when the body cannot be parsed or has no parts.
                downloadCallBack.execute(0)
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.something_wrong, Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // Reached when the response body is null or empty.
            downloadCallBack.execute(0)
            Toast.makeText(
                fragment.requireContext(), R.string.something_wrong,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
