/*
 * Handles the fetched question set for wrong-answer practice. A missing or empty set shows the
 * error placeholder. Otherwise the fragment receives the questions and shows its content, the
 * whole response is stored in QuestionDB under globalHelper.questionPractice, and the tutorial
 * starts if its flag is still set.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.google.gson.Gson

class QuestionsWrongLoadedCallback(
    private val fragment: PreparePracticeFragment,
    private val context: Context
) : ObjectCallback<PracticeJSONObject?> {

    override fun execute(data: PracticeJSONObject?) {
        val listQuestions = data?.questions?.questions
        if (data == null || listQuestions.isNullOrEmpty()) fragment.showErrorPlaceholder()
        else {
            fragment.apply {
                // The !! holds because the check above already ruled out a null or empty list.
                setDataTime(data.questions?.questions!!)
                showContent()
                QuestionDB.insertDataType(
                    this@QuestionsWrongLoadedCallback.context, QuestionDBItem(
                        globalHelper.questionPractice,
                        Gson().toJson(data)
                    )
                )

                // Flag 2 is cleared before the tutorial starts, so later loads skip it.
                if (preferenceHelper.isShowTutorialView(2)) {
                    preferenceHelper.setIsShowTutorialView(2, false)
                    // This must run on a thread with a Looper or the !! throws; startTutorial(0)
                    // then runs 300 later on that same thread.
                    Handler(Looper.myLooper()!!).postDelayed({
                        startTutorial(0)
                    }, 300)
                }
            }
        }
    }
}
