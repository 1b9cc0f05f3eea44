/*
 * Builds a practice set from questions the user got wrong. It picks up to numberQuesSet of them at
 * random and sends their ids as a JSON array to getQuestionByIds. The reply goes to
 * QuestionsByIdCallback. A null or empty list shows the fragment's error holder instead.
 */
package com.belmevex.migiihsk.view.fragment.part

import com.belmevex.migiihsk.model.question_wrong.ObjectQuestionWrong
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson

public class LoadWrongCallback(private val numberQuesSet:Int, private val fragment: QuestionsFragment) : ObjectCallback<java.util.ArrayList<ObjectQuestionWrong>?> {
    override fun execute(obj: ArrayList<ObjectQuestionWrong>?) {
        if (!obj.isNullOrEmpty()) {
            // Example: 30 wrong questions with numberQuesSet 10 give ten random questions; with 5
            // wrong, all five are used in shuffled order.
            val shuffledList = obj.shuffled().take(numberQuesSet)
            // Use Java ArrayList
            val listIdQuesWrong = ArrayList<Int>()
            // Questions with a null questionId are dropped, so the request can hold fewer ids than
            // were taken.
            listIdQuesWrong.apply { addAll(shuffledList.mapNotNull { it.questionId?.toInt() }) }
            val practiceApi = MigiiApiHelper()
            // Convert `listIdQuesWrong` to a JSON string
            val jsonString = Gson().toJson(listIdQuesWrong)
            // Call the API method
            practiceApi.getQuestionByIds(
                jsonString,
                fragment.preferenceHelper.getInfoUser(1),
                QuestionsByIdCallback(fragment)
            )
        } else {
            fragment.showHolderError()
        }
    }
}
