/*
 * Runs when a comment's upvote control is tapped. It flips the liked state in the row's views and
 * in the comment object, then posts a like or unlike request. obj.isUpvote holds the current liked
 * state, and obj.like is never changed here. The shared isCheckUpvote flag flips on every tap and
 * records whether the state now differs from the one the count was loaded with. Together these
 * choose whether the shown count is like+1, like-1 or like itself. The holder supplies the
 * binding, number formatting, access token and the callback for the request.
 */
package com.belmevex.migiihsk.view.adapter.practice

import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.practice.CommentPracticeWritingObj
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import kotlin.jvm.internal.Ref

/**
 * isCheckUpvote is a Ref.IntRef, so its value is shared with whoever created this callback and
 * lasts across repeated taps on the same row.
 */
class CommentQuesWritingUpvoteCallback internal constructor(
    private val obj: CommentPracticeWritingObj.Data,
    private val isCheckUpvote: Ref.IntRef,
    private val holder: CommentQuesWritingAdapter.ViewHolder
) :
    VoidCallback {
    override fun execute() {

        val params = HashMap<String, Any>()
        // id is force-unwrapped before any view change, so a comment without an id throws and
        // nothing on screen changes.
        params["commentId"] = obj.id!!
        // isLike always takes the new state: 1 when the comment was not upvoted before this tap, 0
        // when it was.
        if (obj.isUpvote == 0) {
            // The first tap on a comment loaded as not upvoted: with like = 5, the label shows 6,
            // isUpvote becomes 1 and the flag becomes 1.
            if (isCheckUpvote.element == 0) {
                params["isLike"] = 1
                holder.binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_primary)
                holder.binding.ivUpvote.setImageResource(R.drawable.ic_upvote_2)
                holder.binding.tvUpvote.typeface = Typeface.createFromAsset(
                    holder.binding.root.context.resources.assets,
                    "fonts/svn_avo_bold.TTF"
                )
                holder.binding.tvUpvote.setTextColor(
                    ContextCompat.getColor(
                        holder.binding.root.context,
                        R.color.colorPrimary
                    )
                )
                holder.binding.tvUpvote.text = holder.binding.root.context.getString(
                    R.string.upvote
                ) + "${holder.formatNumber(obj.like!!.plus(1L))}"
                obj.isUpvote = 1
                isCheckUpvote.element = 1
            } else {
                params["isLike"] = 1
                holder.binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_primary)
                holder.binding.ivUpvote.setImageResource(R.drawable.ic_upvote_2)
                holder.binding.tvUpvote.typeface = Typeface.createFromAsset(
                    holder.binding.root.context.resources.assets,
                    "fonts/svn_avo_bold.TTF"
                )
                holder.binding.tvUpvote.setTextColor(
                    ContextCompat.getColor(
                        holder.binding.root.context,
                        R.color.colorPrimary
                    )
                )
                holder.binding.tvUpvote.text = holder.binding.root.context.getString(
                    R.string.upvote
                ) + "${holder.formatNumber(obj.like!!.toLong())}"
                obj.isUpvote = 1
                isCheckUpvote.element = 0
            }
        } else {
            // In this branch the gray styling and the count are applied first. The inner branch
            // below then sets the final label text and flag.
            params["isLike"] = 0
            holder.binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_gray)
            holder.binding.ivUpvote.setImageResource(R.drawable.ic_upvote)
            holder.binding.tvUpvote.typeface = Typeface.createFromAsset(
                holder.binding.root.context.resources.assets,
                "fonts/svn_avo.TTF"
            )
            holder.binding.tvUpvote.setTextColor(
                ContextCompat.getColor(
                    holder.binding.root.context,
                    R.color.colorBlack
                )
            )
            holder.binding.tvUpvote.text = holder.binding.root.context.getString(
                R.string.upvote
            ) + "${holder.formatNumber(obj.like!!.toLong())}"
            obj.isUpvote = 0
            // The first tap on a comment loaded as upvoted: with like = 5, the label shows 4 and
            // the flag becomes 1.
            if (isCheckUpvote.element == 0) {
                params["isLike"] = 0
                holder.binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_gray)
                holder.binding.ivUpvote.setImageResource(R.drawable.ic_upvote)
                holder.binding.tvUpvote.typeface = Typeface.createFromAsset(
                    holder.binding.root.context.resources.assets,
                    "fonts/svn_avo.TTF"
                )
                holder.binding.tvUpvote.setTextColor(
                    ContextCompat.getColor(
                        holder.binding.root.context,
                        R.color.colorBlack
                    )
                )
                holder.binding.tvUpvote.text = holder.binding.root.context.getString(
                    R.string.upvote
                ) + "${holder.formatNumber(obj.like!!.minus(1L))}"
                obj.isUpvote = 0
                isCheckUpvote.element = 1
            } else {
                params["isLike"] = 0
                holder.binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_gray)
                holder.binding.ivUpvote.setImageResource(R.drawable.ic_upvote)
                holder.binding.tvUpvote.typeface = Typeface.createFromAsset(
                    holder.binding.root.context.resources.assets,
                    "fonts/svn_avo.TTF"
                )
                holder.binding.tvUpvote.setTextColor(
                    ContextCompat.getColor(
                        holder.binding.root.context,
                        R.color.colorBlack
                    )
                )
                holder.binding.tvUpvote.text = holder.binding.root.context.getString(
                    R.string.upvote
                ) + "${holder.formatNumber(obj.like!!.toLong())}"
                obj.isUpvote = 0
                isCheckUpvote.element = 0
            }
        }

        // The request is sent only after the views and obj have already changed, and
        // holder.onPostPractice is given to the helper to receive its result.
        val migiiApiHelperV2 = MigiiApiHelperV2()
        migiiApiHelperV2.postUpvoteCommentPracticeWriting(params, holder.accessToken, null, holder.onPostPractice)
    }

}
