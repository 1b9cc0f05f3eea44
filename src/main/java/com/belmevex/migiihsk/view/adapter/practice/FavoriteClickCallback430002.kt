/*
 * Toggles whether one practice question is saved, from a tap on the favorite icon of a
 * ViewHolder430002. The icon and the holder's listQuesSaved of id strings change first. The new
 * list is then either sent to the server, for a signed-in user, or written straight into the
 * stored sync data. Only a server reply containing "Success" copies the list into the stored data;
 * any other reply resets the holder's list to the stored one.
 */
package com.belmevex.migiihsk.view.adapter.practice

import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2.Data
import com.belmevex.migiihsk.viewmodel.database.question.question_save.QuestionSaveDB
import com.belmevex.migiihsk.viewmodel.database.question.question_save.QuestionSaveDBItem
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonObject

class FavoriteClickCallback430002(
    private val holder: QuesWritingAdapter.ViewHolder430002,
    private val obj: Data,
    private val globalHelper: GlobalHelper,
    private val viewModel: HomeItemViewModel
) : VoidCallback {
    override fun execute() {
        // Already saved: the green icon is shown and the id leaves the list, while the row in
        // QuestionSaveDB is not touched here.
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
            // The whole question is stored as Gson JSON keyed by its id string.
            QuestionSaveDB.insertDataQues(
                holder.binding.root.context,
                QuestionSaveDBItem(
                    obj.id.toString(),
                    Gson().toJson(obj)
                )
            )
            holder.listQuesSaved.add(obj.id.toString())
        }

        val jsonRequest = JsonObject()
        // The body is one JSON object whose only key is globalHelper.listQuestion and whose value
        // is the full list as a JSON array, for example two saved ids give an array of two
        // strings.
        jsonRequest.add(globalHelper.listQuestion, Gson().toJsonTree(holder.listQuesSaved))
        // A statusSignIn of 0 skips the server and saves locally at once; any other value syncs
        // using the token from getInfoUser(1).
        if (holder.preferenceHelper.statusSignIn != 0) {
            MigiiApiHelper().updateSyncUser(
                content = Gson().toJson(jsonRequest),
                accessToken = holder.preferenceHelper.getInfoUser(1),
                onPre = null,
                objectCallback = object : StringCallback {
                    override fun execute(string: String?) {
                        if (string != null && string.contains("Success")) {
                            // dataSyncUser is read, changed and assigned back so that the property
                            // setter receives the new list.
                            val dataSyncUser = holder.preferenceHelper.dataSyncUser
                            dataSyncUser.listQuestion = holder.listQuesSaved
                            holder.preferenceHelper.dataSyncUser = dataSyncUser
                            viewModel.setTypeSaved(1)
                        } else {
                            holder.listQuesSaved =
                                holder.preferenceHelper.dataSyncUser.listQuestion
                        }
                    }
                })
        } else {
            val dataSyncUser = holder.preferenceHelper.dataSyncUser
            dataSyncUser.listQuestion = holder.listQuesSaved
            holder.preferenceHelper.dataSyncUser = dataSyncUser
            viewModel.setTypeSaved(1)
        }
    }
}
