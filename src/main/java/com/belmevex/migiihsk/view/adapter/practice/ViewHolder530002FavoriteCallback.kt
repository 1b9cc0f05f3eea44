/*
 * Toggles whether one practice question is saved for a 530002 holder, with holder.listQuesSaved,
 * the saved question ids as strings, as the shared state. Saving also stores the question as Gson
 * JSON in QuestionSaveDB, while unsaving only drops the id from the list. The whole list then goes
 * to the server through updateSyncUser when preferenceHelper.statusSignIn is non-zero, or into the
 * preference sync data otherwise.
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

class ViewHolder530002FavoriteCallback(
    private val holder: QuesWritingAdapter.ViewHolder530002,
    private val obj: PracticeJSONObjectV2.Data,
    private val globalHelper: GlobalHelper,
    private val viewModel: HomeItemViewModel
) : VoidCallback {
    override fun execute() {
        // Membership of the id string decides the direction: present means unsave with the green
        // icon, absent means save with the red one.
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


        // The JSON carries every saved id, not just this one, as an array under the key
        // globalHelper.listQuestion.
        val jsonObject = JsonObject()
        jsonObject.add(
            globalHelper.listQuestion, Gson().toJsonTree(holder.listQuesSaved))
        if (holder.preferenceHelper.statusSignIn != 0) {
            MigiiApiHelper().updateSyncUser(
                Gson().toJson(jsonObject)
                , holder.preferenceHelper.getInfoUser(1),
                null, SaveSyncStringCallback530002(holder, viewModel)
            )
        } else {
            // The dataSyncUser object is edited and then assigned back through the setter so the
            // new list is stored before the view model is told.
            val dataSyncUser = holder.preferenceHelper.dataSyncUser
            dataSyncUser.listQuestion = holder.listQuesSaved
            holder.preferenceHelper.dataSyncUser = dataSyncUser
            viewModel.setTypeSaved(1)
        }
    }
}
