/*
 * Restarts the question set from the writing score result screen. When the result came from
 * history, it reloads that record's practice JSON, blanks every stored answer and writes the
 * practice back into the question table under the globalHelper practice key. It then navigates to
 * the questions screen with answers hidden.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import androidx.core.os.bundleOf

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

internal class RetryQuestionsCallback(
    private val fragment: ResultScoreWritingFragment,
) : VoidCallback {
    override fun execute() {
        // This guard stops a double navigation and any navigation from another destination, where
        // this action id would not resolve.
        if (fragment.navController.currentDestination?.id == R.id.resultScoreWritingFragment) {
            // Clear the answers of the practice loaded from history before retrying
            if (fragment.isHistory) {
                val history = HistoryDB.loadHistory(fragment.requireContext(), fragment.idHistory)
                history?.dataJson?.let {
                    // Empty or malformed JSON gives a null practice instead of throwing.
                    val practice: PracticeJSONObject? = if (it.isNotEmpty()) try {
                        Gson().fromJson(it, PracticeJSONObject::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    } else null

                    // A null practice, or missing question lists, skips the reset.
                    practice?.questions?.questions?.forEach { question ->
                        question.yourAnswer = ""
                    }

                    // This write also happens when practice is null; in that case Gson's toJson
                    // produces the text null.
                    QuestionDB.insertDataType(
                        fragment.requireContext(), QuestionDBItem(
                            fragment.globalHelper.questionPractice,
                            Gson().toJson(practice)
                        )
                    )
                }
            }

            // IS_SHOW_ANSWER set to false opens the questions for answering again, and TAG
            // forwards this fragment's tag.
            val bundle = bundleOf(
                "ID_KIND" to fragment.idKind,
                "NUMBER_QUES" to fragment.numberQuesSet,
                "IS_SHOW_ANSWER" to false,
                "SHOW_TIME" to fragment.isShowTime,
                "TAG" to fragment.tag
            )

            fragment.navController.navigate(
                R.id.action_resultScoreWritingFragment_to_questionsFragment,
                bundle
            )
        }
    }
}
