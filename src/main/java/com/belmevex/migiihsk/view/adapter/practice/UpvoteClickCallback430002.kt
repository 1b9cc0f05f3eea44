/*
 * Flips the upvote on one writing-practice answer shown by a ViewHolder430002, changing the view
 * and the Data object first and then posting the change. The branch depends on obj.isUpvote and
 * the shared Ref.IntRef. An isUpvote of 0 means a like, and any other value, null included, means
 * an unlike. With the Ref at 0 the count moves by one; with any other Ref value only the look and
 * isUpvote change. Every branch leaves the Ref at 0, and the request is sent after the view has
 * already changed, in each branch.
 */
package com.belmevex.migiihsk.view.adapter.practice

import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2.Data
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import kotlin.jvm.internal.Ref

class UpvoteClickCallback430002(
    private val obj: Data,
    private val isCheckUpvote: Ref.IntRef,
    private val holder: QuesWritingAdapter.ViewHolder430002,
    private val accessToken: String
): VoidCallback {
    override fun execute() {
        // The map always carries questionId and gets isLike 1 for a like or 0 for an unlike;
        // obj.id!! throws if the id is null.
        val map: HashMap<String, Any> = HashMap()
        map["questionId"] = obj.id!!
        // A null isUpvote fails this test and is handled as already liked, so the click sends
        // isLike 0.
        if (obj.isUpvote != null && obj.isUpvote == 0) {
            // Like with the Ref at 0: the label shows totalLike plus one before the field itself
            // is raised, for example 10 shows 11.
            if (isCheckUpvote.element == 0) {
                map["isLike"] = 1
                holder.binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_primary)
                holder.binding.ivUpvote.setImageResource(R.drawable.ic_upvote_2)
                // The typeface is loaded from assets on each click; the bold face marks the liked
                // state and svn_avo.TTF the unliked one.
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
                // Keeping the Ref at 0 makes the next opposite click take the branch that lowers
                // the count again.
                isCheckUpvote.element = 0
            } else {
                // Like with a non-zero Ref: the look switches to liked but totalLike is shown and
                // kept as it is, for example 10 stays 10.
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
            // Unlike with the Ref at 0. The shown and stored count both drop by one, for example
            // 11 becomes 10, and the Ref stays 0.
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
                // Unlike with a non-zero Ref: only the look and isUpvote change; the number shown
                // is the current totalLike.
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

        // A new helper is made for each click; the third argument is null and the reply is handled
        // by holder.onPostPractice.
        val api = MigiiApiHelperV2()
        api.postUpvoteQuesPracticeWriting(map, accessToken, null, holder.onPostPractice)
    }
}
