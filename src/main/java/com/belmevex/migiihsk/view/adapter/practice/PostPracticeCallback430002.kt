package com.belmevex.migiihsk.view.adapter.practice

import com.belmevex.migiihsk.model.practice.UpvotePracticeWritingObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

/**
 * Result handler for upvote posts. It deliberately ignores the server response.
 */
class PostPracticeCallback430002: ObjectCallback<UpvotePracticeWritingObj> {
    override fun execute(obj: UpvotePracticeWritingObj?) {

    }

}
