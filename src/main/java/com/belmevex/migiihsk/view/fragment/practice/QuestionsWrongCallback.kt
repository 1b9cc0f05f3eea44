/*
 * Receives the user's wrongly answered questions, picks up to numberQuesSet of them at random and
 * requests those questions by id. QuestionsWrongLoadedCallback handles the reply. A null or empty
 * list shows the error placeholder instead.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.content.Context

import com.belmevex.migiihsk.model.question_wrong.ObjectQuestionWrong
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson

class QuestionsWrongCallback(
    private val numberQuesSet: Int,
    private val fragment: PreparePracticeFragment,
    private val context: Context
) : ObjectCallback<ArrayList<ObjectQuestionWrong>?> {

    override fun execute(data: ArrayList<ObjectQuestionWrong>?) {
        val listId = ArrayList<Int>()
        // Shuffling and then taking numberQuesSet gives a random subset, for example 10 of 20
        // entries. Entries with a null questionId are dropped, so fewer ids may be sent.
        data?.shuffled()?.take(numberQuesSet)?.forEach {
            it.questionId?.let { id -> listId.add(id) }
        }

        // Gson sends the ids as a JSON array such as [3,17,42].
        if (data == null || data.isEmpty()) fragment.showErrorPlaceholder()
        else MigiiApiHelper().getQuestionByIds(
            Gson().toJson(listId),
            fragment.preferenceHelper.getInfoUser(1),
            QuestionsWrongLoadedCallback(
                fragment,
                context
            )
        )
    }

}
