/*
 * Toggles the bound question in the holder's saved-question list and then pushes the whole list
 * out. A question that is already saved is removed and its icon set to green. Otherwise the icon
 * turns red, the question is written to QuestionSaveDB as JSON and its id is added. The full list
 * is then wrapped in a JSON object. A signed-in user sends it to the server, and
 * FavoriteSyncStringCallback keeps or reverts the change. A signed-out user has it stored locally
 * at once.
 */
package com.belmevex.migiihsk.view.adapter.practice

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2
import com.belmevex.migiihsk.viewmodel.database.question.question_save.QuestionSaveDB
import com.belmevex.migiihsk.viewmodel.database.question.question_save.QuestionSaveDBItem
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonObject

class FavoriteVoidCallback(val viewHolder: QuesWritingAdapter.ViewHolder630001, val obj: PracticeJSONObjectV2.Data, val globalHelper: GlobalHelper, val viewModel: HomeItemViewModel) : VoidCallback {

    override fun execute() {
        // Ids are kept as strings, so obj.id is converted with toString both for the membership
        // test and for the add or remove.
        if (viewHolder.listQuesSaved.contains(obj.id.toString())) {
            viewHolder.binding.ivFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    viewHolder.binding.root.context,
                    R.drawable.ic_favorite_green
                )
            )
            viewHolder.listQuesSaved.remove(obj.id.toString())
        } else {
            viewHolder.binding.ivFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    viewHolder.binding.root.context,
                    R.drawable.ic_favorite_red
                )
            )
            QuestionSaveDB.insertDataQues(
                viewHolder.binding.root.context,
                QuestionSaveDBItem(obj.id.toString(), Gson().toJson(obj))
            )
            viewHolder.listQuesSaved.add(obj.id.toString())
        }

        val jsonRequest = JsonObject()
        // Example: with saved ids "5" and "9", the request is an object whose key, taken from
        // globalHelper.listQuestion, maps to the array ["5","9"].
        jsonRequest.add(globalHelper.listQuestion, Gson().toJsonTree(viewHolder.listQuesSaved))

        // Any statusSignIn other than 0 counts as signed in.
        if (viewHolder.preferenceHelper.statusSignIn != 0) {
            // The list has already been changed locally before this call. A reply without
            // "Success" makes the callback reload the list from stored data.
            MigiiApiHelper().updateSyncUser(
                Gson().toJson(jsonRequest),
                viewHolder.preferenceHelper.getInfoUser(1),
                null,
                FavoriteSyncStringCallback(viewHolder, viewModel)
            )
        } else {
            // No server round trip here, so the list is saved at once and the same setTypeSaved(1)
            // signal as a successful sync is sent.
            val data = viewHolder.preferenceHelper.dataSyncUser
            data.listQuestion = viewHolder.listQuesSaved
            viewHolder.preferenceHelper.dataSyncUser = data

            viewModel.setTypeSaved(1)
        }
    }
}
