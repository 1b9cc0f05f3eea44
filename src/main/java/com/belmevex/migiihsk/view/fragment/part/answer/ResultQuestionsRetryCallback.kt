/*
 * Turns a retry tap on the result screen into a fresh attempt at the same set. For a session
 * opened from history, it first rebuilds the stored practice set with every answer blanked and
 * writes it to the question store. In every case it then opens the questions screen with the kind,
 * question count, timer setting and tag held by the result fragment. Its only state is the host
 * fragment, and every value is read from it when execute runs rather than when the callback is
 * built.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import android.os.Bundle

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

internal class ResultQuestionsRetryCallback(private val fragment: ResultQuestionsFragment) :
    VoidCallback {
    override fun execute() {
        // Acts only while still on the result screen, so repeated taps cannot navigate twice.
        fragment.navController.currentDestination?.also { _destination ->
            if (_destination.id == R.id.resultQuestionsFragment) {
                // reset QUESTION
                if (fragment.isHistory) {
                    // A missing history entry or null dataJson skips the reset; navigation still
                    // happens below.
                    HistoryDB.loadHistory(
                        fragment.requireContext(),
                        fragment.idHistory
                    )?.dataJson?.also {
                        // One Gson instance parses the stored history JSON and also serialises the
                        // reset set back.
                        val gson = Gson()
                        // Malformed stored JSON is treated as no data instead of crashing.
                        val data = try {
                            gson.fromJson(it, PracticeJSONObject::class.java)
                        } catch (e: JsonSyntaxException) {
                            null
                        }
                        // A null at any level of the parsed object skips the reset loop, and data
                        // is written back unchanged.
                        data?.questions?.questions?.also { itQuestions ->
                            for (item in itQuestions) {
                                // Clears each saved answer so the questions screen starts
                                // unanswered.
                                item.yourAnswer = ""
                            }
                        }
                        // Writes the reset set under the practice key before navigating, so the
                        // questions screen reads it. If parsing failed, data is null and Gson
                        // writes the JSON literal null.
                        QuestionDB.insertDataType(
                            fragment.requireContext(),
                            QuestionDBItem(
                                fragment.globalHelper.questionPractice,
                                gson.toJson(data)
                            )
                        )
                    }
                }
                // The values are copied from the result fragment at tap time. A retry therefore
                // repeats the same kind, question count, timer setting and tag that produced this
                // result, whether or not the session came from history.
                fragment.navController.navigate(R.id.action_resultQuestionsFragment_to_questionsFragment,
                    Bundle().also {
                        it.putString("ID_KIND", fragment.idKind)
                        it.putInt("NUMBER_QUES", fragment.numberQuesSet)
                        // Opens the questions in answering mode, not review mode.
                        it.putBoolean("IS_SHOW_ANSWER", false)
                        it.putBoolean("SHOW_TIME", fragment.isShowTime)
                        it.putInt("TAG", fragment.tag)
                    })
            }
        }
    }
}
