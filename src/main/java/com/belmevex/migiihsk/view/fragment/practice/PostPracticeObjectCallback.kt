/*
 * Handles the first page of comments. If the fragment is still added and the response has data, it
 * shows the content. It builds a fresh CommentQuesWritingAdapter from that list, the token, the
 * helpers, the activity and the current question, then attaches it to the recycler view. A null
 * response shows the error placeholder instead.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.model.practice.CommentPracticeWritingObj
import com.belmevex.migiihsk.view.adapter.practice.CommentQuesWritingAdapter
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

import java.util.ArrayList

class PostPracticeObjectCallback(private val owner: CommentPracticeWritingFragment) : ObjectCallback<CommentPracticeWritingObj> {
    override fun execute(obj: CommentPracticeWritingObj?) {
        if (!owner.isAdded) return
        if (obj != null) obj.run {
            // A response whose data is null leaves the current placeholder and adapter untouched.
            data?.let {
                owner.showContent()
                (it as ArrayList<CommentPracticeWritingObj.Data>).let {
                    owner.adapter = CommentQuesWritingAdapter(
                        it,
                        owner.getAccessTokenUser(),
                        owner.preferenceHelper,
                        owner.globalHelper,
                        owner.requireActivity(),
                        owner.dataQuesObj!!
                    )
                }
                // The adapter is stored on the fragment first, so later load-more pages append to
                // this same instance.
                owner.binding?.recyclerView?.adapter = owner.adapter
            }
        } else owner.showErrorPlaceholder()
    }

}
