/*
 * Receives the response of an upvote post and does nothing with it.
 */
package com.belmevex.migiihsk.view.adapter.practice

import com.belmevex.migiihsk.model.practice.UpvotePracticeWritingObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

class PostPracticeCallback : ObjectCallback<UpvotePracticeWritingObj> {
    override fun execute(obj: UpvotePracticeWritingObj?) {}
}
