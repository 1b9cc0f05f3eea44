/*
 * Toggles the favorite state of the question on the current pager page and syncs the
 * saved-question list. The question is read from whichever of four page fragment types is showing.
 * Its id is then looked up in fragment.listQuesSaved, and the button icon, local database and list
 * are updated. The whole list is then either sent to the server, with SaveQuestionsResultCallback
 * finishing the update, or, when not signed in, written straight to preferences.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.DescribePictureHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ListenAndAnswerHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ListenAndRepeatHskkFragment
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ReadPassageHskkFragment
import com.belmevex.migiihsk.viewmodel.database.question.question_save.QuestionSaveDB
import com.belmevex.migiihsk.viewmodel.database.question.question_save.QuestionSaveDBItem
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonObject

class FavoriteQuestionCallback(val fragment: TestHskkFragment) : VoidCallback {
    override fun execute() {
        var quesData: PracticeJSONObject.Question? = null
        // Pages of any other type leave quesData null, and toString on the null id then yields
        // "null".
        when (val item = fragment.adapterQuesHskk?.getItem(fragment.postionFragmentCurrent)) {
            is ListenAndRepeatHskkFragment -> quesData = item.getPracticeJSONObject()
            is ListenAndAnswerHskkFragment -> quesData = item.getPracticeJSONObject()
            is DescribePictureHskkFragment -> quesData = item.getPracticeJSONObject()
            is ReadPassageHskkFragment -> quesData = item.getPracticeJSONObject()
        }
        val quesId = quesData?.id.toString()
        // Already saved: show the white icon and drop the id from the in-memory list; only a new
        // save writes a row to QuestionSaveDB.
        if (fragment.listQuesSaved.contains(quesId)) {
            fragment.binding!!.btnFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.ic_favorite_white
                )
            )
            fragment.listQuesSaved.remove(quesId)
        } else {
            fragment.binding!!.btnFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.ic_favorite_red
                )
            )
            QuestionSaveDB.insertDataQues(
                fragment.requireContext(), QuestionSaveDBItem(quesId, Gson().toJson(quesData))
            )
            fragment.listQuesSaved.add(quesId)
        }

        val jsonRequest = JsonObject()
        // The request body carries the full saved list, not just the toggled id, under the key
        // from globalHelper.listQuestion.
        jsonRequest.add(fragment.globalHelper.listQuestion, Gson().toJsonTree(fragment.listQuesSaved))

        // When signed in, preferences change only after the result callback sees success.
        // Otherwise preferences are updated right away and setTypeSaved(1) is called here.
        if (fragment.preferenceHelper.statusSignIn != 0) {
            MigiiApiHelper().updateSyncUser(
                Gson().toJson(jsonRequest),
                fragment.preferenceHelper.getInfoUser(1), null,
                SaveQuestionsResultCallback(fragment)
            )
        } else {
            fragment.preferenceHelper.dataSyncUser = fragment.preferenceHelper.dataSyncUser.apply {
                listQuestion = fragment.listQuesSaved
            }
            fragment.viewModel.setTypeSaved(1)
        }
    }
}
