package com.belmevex.migiihsk.view.adapter.practice

import com.belmevex.migiihsk.model.practice.UpvotePracticeWritingObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

/**
 * Callback for the upvote post; the server response is ignored, and the row shows the optimistic
 * state.
 */
class ViewHolder530002PostPracticeCallback :
    ObjectCallback<UpvotePracticeWritingObj> {
    override fun execute(obj: UpvotePracticeWritingObj?) {

    }

}
