/*
 * Receives the questions fetched by id. If the reply holds a non-empty question list, it switches
 * the fragment to its loading holder and passes the reply on to setupQuestions. A null reply or a
 * missing or empty list shows the error holder.
 */
package com.belmevex.migiihsk.view.fragment.part

import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.google.gson.Gson

public class QuestionsByIdCallback(private val fragment: QuestionsFragment) : ObjectCallback<PracticeJSONObject> {
    override fun execute(obj: PracticeJSONObject?) {
        if (obj != null) {
            val questions = obj.questions?.questions
            if (!questions.isNullOrEmpty()) {
                fragment.showHolderLoading()
                // Convert `PracticeJSONObject` to a JSON string
                val jsonString = Gson().toJson(obj)
                fragment.setupQuestions(jsonString)
            } else {
                fragment.showHolderError()
            }
        } else {
            fragment.showHolderError()
        }
    }
}
