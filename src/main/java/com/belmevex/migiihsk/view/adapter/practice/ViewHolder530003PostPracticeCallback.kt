package com.belmevex.migiihsk.view.adapter.practice

import com.belmevex.migiihsk.model.practice.UpvotePracticeWritingObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

/**
 * Upvote post result for 530003 rows; the response is not used.
 */
class ViewHolder530003PostPracticeCallback :
    ObjectCallback<UpvotePracticeWritingObj> {
    override fun execute(obj: UpvotePracticeWritingObj?) {

    }

}
