/*
 * Callback that, when run, requests page one of comments for the fragment's current question using
 * its page limit, sort and access token, or shows the error placeholder when no question is
 * loaded.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2

class CommentLoadCallback(private val owner: CommentPracticeWritingFragment) : VoidCallback {
    override fun execute() {
        // The request uses the same onPre and onPost hooks as loadPracticeWriting, so a reload
        // behaves like the first load.
        if (owner.dataQuesObj != null) {
            MigiiApiHelperV2().getCommentQuesPracticeWriting(
                id = owner.dataQuesObj?.id.toString(),
                page = 1,
                limit = owner.defaultLimitPage,
                owner.sortComment,
                access_token = owner.getAccessTokenUser(),
                onPre = owner.onPrePractice,
                onPost = owner.onPostPractice
            )
        } else {
            owner.showErrorPlaceholder()
        }
    }
}
