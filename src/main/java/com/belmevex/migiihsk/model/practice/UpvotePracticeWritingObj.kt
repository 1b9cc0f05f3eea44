/*
 * Gson model whose only mapped field is the server's message; any other keys in the reply are
 * ignored.
 */
package com.belmevex.migiihsk.model.practice

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply to an upvote on a community writing post or comment. The callers update the row before
 * the reply arrives, so only the server message is mapped.
 */
class UpvotePracticeWritingObj {
    @SerializedName("message")
    @Expose
    var message: String? = null
}
