/*
 * Flips the upvote on one writing-practice answer shown by a ViewHolder530002, changing the view
 * and the Data object first and then posting the change. An isUpvote of 0 leads to a like and any
 * other value, null included, to an unlike. Within each, the shared Ref.IntRef decides whether
 * totalLike moves: a Ref of 0 changes it by one, any other value keeps it. Every branch sets the
 * Ref back to 0, so the non-zero branches are reached only when the caller passes a non-zero Ref.
 */
package com.belmevex.migiihsk.view.adapter.practice

import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2.Data
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import kotlin.jvm.internal.Ref

class UpvoteClickCallback530002(
    private val obj: Data,
    private val isCheckUpvote: Ref.IntRef,
    private val holder: QuesWritingAdapter.ViewHolder530002,
    private val accessToken: String
): VoidCallback {
    override fun execute() {
        // questionId is always sent, with isLike 1 or 0 added by the branch; obj.id!! and
        // totalLike!! throw when those fields are null.
        val map: HashMap<String, Any> = HashMap()
        map["questionId"] = obj.id!!
        // A null isUpvote fails this test, so it takes the unlike path and sends isLike 0.
        if (obj.isUpvote != null && obj.isUpvote == 0) {
            // First like: the shown and stored count both go up by one, for example 10 becomes 11,
            // and the Ref stays 0.
            if (isCheckUpvote.element == 0) {
                map["isLike"] = 1
                holder.binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_primary)
                holder.binding.ivUpvote.setImageResource(R.drawable.ic_upvote_2)
                // The bold face from assets marks the liked state, and the plain svn_avo.TTF face
                // marks the unliked one.
                holder.binding.tvUpvote.setTypeface(
                    Typeface.createFromAsset(
                        holder.binding.root.context.resources.assets,
                        "fonts/svn_avo_bold.TTF"
                    )
                )
                holder.binding.tvUpvote.setTextColor(
                    ContextCompat.getColor(holder.binding.root.context, R.color.colorPrimary)
                )
                holder.binding.tvUpvote.setText(
                    holder.binding.root.context.getString(R.string.upvote)
                            + "${holder.formatNumber(obj.totalLike!! + 1L)}"
                )
                obj.isUpvote = 1
                obj.totalLike = obj.totalLike!! + 1
                isCheckUpvote.element = 0
            } else {
                // Like with a non-zero Ref: the liked look is applied and isUpvote becomes 1, but
                // totalLike is neither changed nor shown changed.
                map["isLike"] = 1
                holder.binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_primary)
                holder.binding.ivUpvote.setImageResource(R.drawable.ic_upvote_2)
                holder.binding.tvUpvote.setTypeface(
                    Typeface.createFromAsset(
                        holder.binding.root.context.resources.assets,
                        "fonts/svn_avo_bold.TTF"
                    )
                )
                holder.binding.tvUpvote.setTextColor(
                    ContextCompat.getColor(holder.binding.root.context, R.color.colorPrimary)
                )
                holder.binding.tvUpvote.setText(
                    holder.binding.root.context.getString(R.string.upvote)
                            + "${holder.formatNumber(obj.totalLike!!.toLong())}"
                )
                obj.isUpvote = 1
                isCheckUpvote.element = 0
            }
        } else {
            // First unlike: the count goes down by one, for example 11 becomes 10, and the Ref
            // stays 0.
            if (isCheckUpvote.element == 0) {
                map["isLike"] = 0
                holder.binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_gray)
                holder.binding.ivUpvote.setImageResource(R.drawable.ic_upvote)
                holder.binding.tvUpvote.setTypeface(
                    Typeface.createFromAsset(
                        holder.binding.root.context.resources.assets,
                        "fonts/svn_avo.TTF"
                    )
                )
                holder.binding.tvUpvote.setTextColor(
                    ContextCompat.getColor(holder.binding.root.context, R.color.colorBlack)
                )
                holder.binding.tvUpvote.setText(
                    holder.binding.root.context.getString(R.string.upvote)
                            + "${holder.formatNumber(obj.totalLike!! - 1L)}"
                )

                obj.isUpvote = 0
                obj.totalLike = obj.totalLike!! - 1
                isCheckUpvote.element = 0
            } else {
                // Unlike with a non-zero Ref: the gray look returns and isUpvote becomes 0, while
                // the count shown stays at totalLike.
                map["isLike"] = 0
                holder.binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_gray)
                holder.binding.ivUpvote.setImageResource(R.drawable.ic_upvote)
                holder.binding.tvUpvote.setTypeface(
                    Typeface.createFromAsset(
                        holder.binding.root.context.resources.assets,
                        "fonts/svn_avo.TTF"
                    )
                )
                holder.binding.tvUpvote.setTextColor(
                    ContextCompat.getColor(holder.binding.root.context, R.color.colorBlack)
                )
                holder.binding.tvUpvote.setText(
                    holder.binding.root.context.getString(R.string.upvote)
                            + "${holder.formatNumber(obj.totalLike!!.toLong())}"
                )
                obj.isUpvote = 0
                isCheckUpvote.element = 0
            }
        }

        // The request goes out after the view has changed, with null as the third argument and
        // holder.onPostPractice taking the reply.
        val api = MigiiApiHelperV2()
        api.postUpvoteQuesPracticeWriting(map, accessToken, null, holder.onPostPractice)
    }
}
