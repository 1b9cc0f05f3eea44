/*
 * Flips one question's upvote for a 530003 holder: it restyles the upvote view, changes
 * obj.isUpvote and obj.totalLike in place, and posts the new like value with
 * postUpvoteQuesPracticeWriting, using holder.onPostPractice as the callback. The direction comes
 * from obj.isUpvote, which any earlier tap has already updated, while isCheckUpvote alternates
 * between 0 and 1 on each execution. Every branch builds the same request map and differs only in
 * isLike, styling and the sign of the count change.
 */
package com.belmevex.migiihsk.view.adapter.practice

import android.graphics.Typeface
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref

/**
 * isCheckUpvote is an IntRef, so the value written here is visible to every holder of that
 * reference after this call returns.
 */
class ViewHolder530003UpvoteCallback(
    private val obj: PracticeJSONObjectV2.Data,
    private val isCheckUpvote: Ref.IntRef,
    private val holder: QuesWritingAdapter.ViewHolder530003,
    private val accessToken: String?
) : VoidCallback {
    override fun execute() {
        // questionId comes from obj.id!!, so a null id throws NullPointerException before any view
        // changes.
        val dataUpvote: MutableMap<String, Any> = HashMap()
        dataUpvote["questionId"] = obj.id!!
        // Trace from isUpvote 1, totalLike 10, flag 0: the first tap takes this branch, sends
        // isLike 0 and leaves 9 with flag 1; a second tap sees isUpvote 0 and flag 1, sends isLike
        // 1 and returns to 10 with flag 0.
        if (obj.isUpvote != 0) {
            if (isCheckUpvote.element == 0) {
                dataUpvote["isLike"] = 0
                holder.binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_gray)
                holder.binding.ivUpvote.setImageResource(R.drawable.ic_upvote)
                // Each tap loads the font again from assets with Typeface.createFromAsset.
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
                // The label is computed from the count before obj.totalLike changes, with the same
                // minus one, so the shown and stored values match; totalLike must be non-null.
                holder.binding.tvUpvote.text = holder.binding.root.context.getString(R.string.upvote) + holder.formatNumber(obj.totalLike!! - 1L)
                obj.isUpvote = 0
                obj.totalLike = obj.totalLike!! - 1
                isCheckUpvote.element = 1
            } else {
                // Second tap back to not-upvoted: the count drops by one from its current value and
                // the flag resets.
                dataUpvote["isLike"] = 0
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
                holder.binding.tvUpvote.text = holder.binding.root.context.getString(R.string.upvote) + holder.formatNumber(obj.totalLike!! - 1L)
                obj.isUpvote = 0
                obj.totalLike = obj.totalLike!! - 1
                isCheckUpvote.element = 0
            }
        } else {
            // Not upvoted: isLike 1 is sent, and the view switches to the primary background,
            // filled icon, bold font and primary color.
            if (isCheckUpvote.element == 0) {
                dataUpvote["isLike"] = 1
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
                holder.binding.tvUpvote.text = holder.binding.root.context.getString(R.string.upvote) + holder.formatNumber(obj.totalLike!! + 1L)
                obj.isUpvote = 1
                obj.totalLike = obj.totalLike!! + 1
                isCheckUpvote.element = 1
            } else {
                // Returning to upvoted after an earlier adjustment: totalLike goes up by one and
                // the flag resets to 0.
                dataUpvote["isLike"] = 1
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
                holder.binding.tvUpvote.text = holder.binding.root.context.getString(R.string.upvote) + holder.formatNumber(obj.totalLike!! + 1L)
                obj.isUpvote = 1
                obj.totalLike = obj.totalLike!! + 1
                isCheckUpvote.element = 0
            }
        }
        // The request is sent only after the view and obj are already updated, and a null
        // accessToken is replaced so the call always receives a String.
        MigiiApiHelperV2().postUpvoteQuesPracticeWriting(
            dataUpvote,
            accessToken ?: "",
            null,
            holder.onPostPractice)
    }
}
