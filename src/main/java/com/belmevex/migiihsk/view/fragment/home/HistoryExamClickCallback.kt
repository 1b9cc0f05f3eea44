/*
 * Handles the history record downloaded for an exam attempt. If the record holds saved answers, it
 * requests that exam's questions in the device language with the user's token, and passes the
 * answer map and record on to HistoryExamResultCallback. Otherwise it reports 0 to
 * downloadCallBack and shows an error toast.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.score_writing.HistoryModel
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.viewmodel.listener.DownloadHisCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2

class HistoryExamClickCallback(
    private val idExam: Int,
    private val fragment: HomeFragment,
    private val downloadCallBack: DownloadHisCallback,
    private val examObject: JsonResultPostSyncTest.User
) :
    ObjectCallback<HistoryModel> {
    override fun execute(obj: HistoryModel?) {
        // A null record, a missing user block, or an empty answer map all count as failure.
        if (obj?.user != null && !obj.user?.content.isNullOrEmpty()) {
            val hmQ = obj.user?.content!!
            // hmQ maps question id to the saved answer, so the next step can match answers to the
            // fetched questions.
            MigiiApiHelperV2().getQuestionTestV2(
                idExam,
                fragment.preferenceHelper.languageDevice,
                fragment.getAccessTokenUser(),
                null,
                HistoryExamResultCallback(
                    fragment,
                    examObject,
                    downloadCallBack,
                    hmQ,
                    obj,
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
