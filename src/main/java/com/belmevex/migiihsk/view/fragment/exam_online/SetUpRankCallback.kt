/*
 * Bridges the result-history response back into the fragment by passing the rank event captured
 * earlier, together with the fetched events, which may be null, to setUpRank.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import com.belmevex.migiihsk.model.exam_online.ObjectRankHistoryExamOnline
import com.belmevex.migiihsk.model.exam_online.ObjectResultHistoryExamOnline
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

class SetUpRankCallback(
    private val fragment: DetailHistoryExamOnlineFragment,
    private val eventRank: ObjectRankHistoryExamOnline.Event?
) : ObjectCallback<ObjectResultHistoryExamOnline> {
    override fun execute(resultHistory: ObjectResultHistoryExamOnline?) {
        // eventRank is never null here, because RankLoadedCallback creates this callback only
        // after checking rank.event.
        fragment.setUpRank(eventRank!!, resultHistory?.event)
    }

}
