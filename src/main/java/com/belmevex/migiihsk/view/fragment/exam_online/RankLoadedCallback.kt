/*
 * Handles the rank response. When a rank event exists and the fragment is still added, it fetches
 * the result history with the same event id and token and passes the rank event to
 * SetUpRankCallback, which joins it with that history. Otherwise it hides both the result area and
 * the loading spinner.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import android.view.View
import com.belmevex.migiihsk.model.exam_online.ObjectRankHistoryExamOnline
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi

class RankLoadedCallback(
    private val fragment: DetailHistoryExamOnlineFragment,
    private val api: ExamOnlineApi,
    private val idEvent: Int,
    private val accessToken: String?
) : ObjectCallback<ObjectRankHistoryExamOnline> {
    override fun execute(rank: ObjectRankHistoryExamOnline?) {
        if (rank?.event != null && fragment.isAdded) {
            val event = rank.event
            api.getResultHistory(
                idEvent,
                accessToken,
                null,
                SetUpRankCallback(fragment, event)
            )
        } else {
            // Reached both when no rank event came back and when the fragment is no longer added.
            fragment.binding!!.relativeResult.visibility = View.GONE
            fragment.binding!!.spinKitRecord.visibility = View.GONE
        }
    }

}
