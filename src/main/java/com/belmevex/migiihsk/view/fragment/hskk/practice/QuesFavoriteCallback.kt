/*
 * Toggles the favorite state of the question on the current pager page. It updates the button icon
 * and the fragment's listQuesSaved, then sends the whole list to the server or stores it locally,
 * depending on sign-in state.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.user.JsonSyncUser.DataSyncUser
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

class QuesFavoriteCallback(private val fragment: QuesHskkFragment) : VoidCallback {
    override fun execute() {
        val frag = fragment.adapterQuesHskk?.getItem(fragment.postionFragmentCurrent)
        // Only these four page types expose question data; any other page yields null.
        val dataQues = when (frag) {
            is ListenAndRepeatHskkFragment -> frag.getPracticeJSONObject()
            is ListenAndAnswerHskkFragment -> frag.getPracticeJSONObject()
            is DescribePictureHskkFragment -> frag.getPracticeJSONObject()
            is ReadPassageHskkFragment -> frag.getPracticeJSONObject()
            else -> null
        }
        val id = dataQues?.id.toString()
        // Already saved: unsave by switching to the white icon and removing the id from the list.
        if (fragment.listQuesSaved.contains(id)) {
            fragment.binding!!.btnFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    fragment.requireContext(), R.drawable.ic_favorite_white
                )
            )
            fragment.listQuesSaved.remove(id)
        } else {
            fragment.binding!!.btnFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    fragment.requireContext(), R.drawable.ic_favorite_red
                )
            )
            // Newly saved: the question's JSON is stored under its id before the id is added to
            // the list.
            QuestionSaveDB.insertDataQues(
                fragment.requireContext(),
                QuestionSaveDBItem(id, Gson().toJson(dataQues))
            )
            fragment.listQuesSaved.add(id)
        }

        // The request carries the full saved list under the globalHelper.listQuestion key, not
        // just the toggled id.
        val jsonRequest = JsonObject()
        jsonRequest.add(
            fragment.globalHelper.listQuestion, Gson().toJsonTree(fragment.listQuesSaved)
        )

        // Signed-in users sync the list to the server; otherwise it is kept locally
        if (fragment.preferenceHelper.statusSignIn != 0) MigiiApiHelper().updateSyncUser(
            Gson().toJson(jsonRequest),
            fragment.preferenceHelper.getInfoUser(1),
            null,
            SyncQuesCallback(fragment)
        );
        else {
            // Signed-out path: write the list into the stored sync data, then signal the view
            // model with type 1.
            val dataSyncUser: DataSyncUser = fragment.preferenceHelper.dataSyncUser
            dataSyncUser.listQuestion = fragment.listQuesSaved
            fragment.preferenceHelper.dataSyncUser = dataSyncUser
            fragment.viewModel.setTypeSaved(1)
        }
    }
}
