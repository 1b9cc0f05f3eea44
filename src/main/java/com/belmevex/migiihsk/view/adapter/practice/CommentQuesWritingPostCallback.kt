/*
 * Receives the result of an upvote request and ignores it, since its execute body is empty.
 */
package com.belmevex.migiihsk.view.adapter.practice

import com.belmevex.migiihsk.model.practice.UpvotePracticeWritingObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

class CommentQuesWritingPostCallback internal constructor() :
    ObjectCallback<UpvotePracticeWritingObj> {
    override fun execute(obj: UpvotePracticeWritingObj?) {
    }
}
