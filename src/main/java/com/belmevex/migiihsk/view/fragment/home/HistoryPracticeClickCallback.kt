/*
 * Handles the history record downloaded for a practice attempt. The keys of its answer map are
 * question ids, and they are sent as a JSON array to fetch those questions.
 * HistoryPracticeResultCallback then receives the answers and the record so it can merge them. A
 * record with no user block or no answers instead reports 0 to downloadCallBack and shows an error
 * toast.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.score_writing.HistoryModel
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.viewmodel.listener.DownloadHisCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson

class HistoryPracticeClickCallback(
    private val downloadCallBack: DownloadHisCallback,
    private val fragment: HomeFragment,
    private val historyItem: JsonResultPostSyncPractice.User
) : ObjectCallback<HistoryModel> {
    override fun execute(historyModel: HistoryModel?) {
        if (historyModel?.user != null && !historyModel.user?.content.isNullOrEmpty()) {
            val hmQ = historyModel.user?.content!!
            // For example, answers {5: "B", 9: "C"} produce the request body [5,9], in the
            // HashMap's key iteration order.
            val listIdQ = ArrayList<Int>()
            listIdQ.addAll(hmQ.keys)
            MigiiApiHelper().getQuestionByIds(
                Gson().toJson(listIdQ),
                "",
                HistoryPracticeResultCallback(
                    downloadCallBack,
                    fragment,
                    historyItem,
                    hmQ,
                    historyModel,
                )
            )
        } else {
            // The 0 reports that this download has ended, even though it failed.
            downloadCallBack.execute(0)
            Toast.makeText(
                fragment.requireContext(), R.string.something_wrong,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
