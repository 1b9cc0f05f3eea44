/*
 * Toggles whether the current question is saved. It switches the favorite icon, updates
 * listQuesSaved and, when saving, stores the question JSON in QuestionSaveDB. The whole list is
 * then sent as a JSON object keyed by globalHelper.listQuestion. Signed-in users send it to the
 * sync API, where QuestionSyncStringCallback commits or rolls back. Signed-out users have it
 * written straight to preferences.
 */
package com.belmevex.migiihsk.view.fragment.practice

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.database.question.question_save.QuestionSaveDB
import com.belmevex.migiihsk.viewmodel.database.question.question_save.QuestionSaveDBItem
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonObject

class SaveQuestionVoidCallback(private val owner: CommentPracticeWritingFragment) : VoidCallback {
    override fun execute() {
        // Ids are held as strings, so each lookup, add and remove converts the question id with
        // toString.
        if (owner.listQuesSaved!!.contains(owner.dataQuesObj?.id.toString())) {
            owner.binding!!.ivFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    owner.requireContext(),
                    R.drawable.ic_favorite_green
                )
            )
            owner.listQuesSaved!!.remove(owner.dataQuesObj?.id.toString())
        } else {
            owner.binding!!.ivFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    owner.requireContext(),
                    R.drawable.ic_favorite_red
                )
            )
            // Saving stores the full question JSON under its id, in addition to adding the id to
            // the list.
            QuestionSaveDB.insertDataQues(
                owner.requireContext(),
                QuestionSaveDBItem(
                    owner.dataQuesObj?.id.toString(),
                    Gson().toJson(owner.dataQuesObj)
                )
            )
            owner.listQuesSaved!!.add(owner.dataQuesObj?.id.toString())
        }
        // Payload example: with saved ids 12 and 40, the object's single key
        // globalHelper.listQuestion maps to the array ["12","40"].
        JsonObject().apply {
            add(owner.globalHelper.listQuestion, Gson().toJsonTree(owner.listQuesSaved))
        }.also { jsonObject ->
            if (owner.preferenceHelper.statusSignIn != 0) {
                // Preferences are not written here; QuestionSyncStringCallback writes them only
                // after a Success reply.
                MigiiApiHelper().updateSyncUser(
                    content = Gson().toJson(jsonObject),
                    accessToken = owner.preferenceHelper.getInfoUser(1),
                    onPre = null,
                    objectCallback = QuestionSyncStringCallback(owner)
                )
            } else {
                // Signed-out users have no server copy, so the list is saved locally at once and
                // saved type 1 is set, as after a successful sync.
                owner.preferenceHelper.apply {
                    dataSyncUser = dataSyncUser.apply {
                        listQuestion = owner.listQuesSaved!!
                    }
                }
                owner.viewModel.setTypeSaved(1)
            }
        }
    }
}
