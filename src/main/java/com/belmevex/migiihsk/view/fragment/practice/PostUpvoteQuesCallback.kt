/*
 * Accepts an upvote response object and does nothing with it, including when it is null.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.model.practice.UpvotePracticeWritingObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

class PostUpvoteQuesCallback : ObjectCallback<UpvotePracticeWritingObj> {
    override fun execute(obj: UpvotePracticeWritingObj?) {
    }

}
