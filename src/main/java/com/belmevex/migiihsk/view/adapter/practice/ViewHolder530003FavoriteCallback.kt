/*
 * Toggles whether one practice question is saved for a 530003 holder, keeping
 * holder.listQuesSaved, the saved ids as strings, as state shared with
 * ViewHolder530003SyncResultCallback. The icon and list change at once, and a newly saved question
 * is also stored as Gson JSON in QuestionSaveDB. With a non-zero statusSignIn the full list is
 * sent through updateSyncUser, and the result callback then either stores it in preferences or
 * restores the stored list; otherwise it goes into preferences directly.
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

class ViewHolder530003FavoriteCallback(
    private val holder: QuesWritingAdapter.ViewHolder530003,
    private val obj: PracticeJSONObjectV2.Data,
    private val globalHelper: GlobalHelper,
    private val viewModel: HomeItemViewModel
) : VoidCallback {
    override fun execute() {
        // The id is compared as a string, so an obj.id of 42 matches the entry "42".
        if (holder.listQuesSaved.contains(obj.id.toString())) {
            holder.binding.ivFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.binding.root.context,
                    R.drawable.ic_favorite_green
                )
            )
            holder.listQuesSaved.remove(obj.id.toString())
        } else {
            holder.binding.ivFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.binding.root.context,
                    R.drawable.ic_favorite_red
                )
            )
            QuestionSaveDB.insertDataQues(
                holder.binding.root.context,
                QuestionSaveDBItem(obj.id.toString(), Gson().toJson(obj))
            )
            holder.listQuesSaved.add(obj.id.toString())
        }


        // Every saved id goes out, not only this one, under the key globalHelper.listQuestion.
        val jsonObject = JsonObject()
        jsonObject.add(
            globalHelper.listQuestion, Gson().toJsonTree(holder.listQuesSaved))
        if (holder.preferenceHelper.statusSignIn != 0) {
            MigiiApiHelper().updateSyncUser(
                Gson().toJson(jsonObject), holder.preferenceHelper.getInfoUser(1),
                null, ViewHolder530003SyncResultCallback(holder, viewModel)
            )
        } else {
            // Same local save as a successful sync: the edited object is assigned back before the
            // view model is told.
            val dataSyncUser = holder.preferenceHelper.dataSyncUser
            dataSyncUser.listQuestion = holder.listQuesSaved
            holder.preferenceHelper.dataSyncUser = dataSyncUser
            viewModel.setTypeSaved(1)
        }
    }
}
