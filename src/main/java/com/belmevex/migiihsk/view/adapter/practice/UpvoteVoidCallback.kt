/*
 * Toggles the current user's upvote on a writing-practice question. If obj.isUpvote is exactly 0,
 * it records a like: the upvote block gets the primary border, filled icon, bold font and primary
 * colour, and the count rises by one. Any other value, including null, takes the un-like path,
 * which uses the gray border, plain icon and font, black text and a count one lower. Each path
 * writes the new state into obj so the next tap goes the other way. The request map is then
 * posted.
 */
package com.belmevex.migiihsk.view.adapter.practice

import android.graphics.Typeface

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2

import kotlin.jvm.internal.Ref

/**
 * isCheckUpvote is a Ref.IntRef, so the flag it holds is shared with whoever created it and
 * persists across taps.
 */
class UpvoteVoidCallback(
    val obj: PracticeJSONObjectV2.Data,
    val isCheckUpvote: Ref.IntRef,
    val viewHolder: QuesWritingAdapter.ViewHolder630001,
    val accessToken: String
) : VoidCallback {
    override fun execute() {
        val jsonObjectChange = HashMap<String, Any>()
        // obj.id must be non-null, or the !! throws before any view is changed.
        jsonObjectChange["questionId"] = obj.id!!
        // Example: isUpvote 0 and totalLike 7 show the label with 8 and store isUpvote 1 and
        // totalLike 8. The next tap takes the else branch and brings both back to 7.
        if (obj.isUpvote != null && obj.isUpvote == 0) {
            // Both inner branches do the same work and differ only in the final flag value, so
            // each call flips isCheckUpvote between 0 and 1.
            if (isCheckUpvote.element == 0) {
                jsonObjectChange["isLike"] = 1
                viewHolder.binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_primary)
                viewHolder.binding.ivUpvote.setImageResource(R.drawable.ic_upvote_2)
                viewHolder.binding.tvUpvote.typeface = Typeface.createFromAsset(
                    viewHolder.binding.root.context.resources.assets,
                    "fonts/svn_avo_bold.TTF"
                )
                viewHolder.binding.tvUpvote.setTextColor(
                    ContextCompat.getColor(
                        viewHolder.binding.root.context,
                        R.color.colorPrimary
                    )
                )
                // The label is built from the old total plus one before the field is updated, so
                // the shown count and obj.totalLike end up equal. totalLike must be non-null here.
                viewHolder.binding.tvUpvote.text =
                    viewHolder.binding.root.context.getString(R.string.upvote) +
                            viewHolder.formatNumber(obj.totalLike!!.toLong() + 1)

                obj.isUpvote = 1
                obj.totalLike = obj.totalLike!! + 1
                // The flag goes from 0 to 1.
                isCheckUpvote.element = 1
            } else {
                // With the flag at 1, the label shows totalLike plus one, that is stored, and the
                // flag is reset to 0.
                jsonObjectChange["isLike"] = 1
                viewHolder.binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_primary)
                viewHolder.binding.ivUpvote.setImageResource(R.drawable.ic_upvote_2)
                viewHolder.binding.tvUpvote.typeface = Typeface.createFromAsset(
                    viewHolder.binding.root.context.resources.assets,
                    "fonts/svn_avo_bold.TTF"
                )
                viewHolder.binding.tvUpvote.setTextColor(
                    ContextCompat.getColor(
                        viewHolder.binding.root.context,
                        R.color.colorPrimary
                    )
                )
                viewHolder.binding.tvUpvote.text =
                    viewHolder.binding.root.context.getString(R.string.upvote) +
                            viewHolder.formatNumber(obj.totalLike!!.toLong() + 1)

                obj.isUpvote = 1
                obj.totalLike = obj.totalLike!! + 1
                isCheckUpvote.element = 0
            }
        } else {
            // Reached when isUpvote is 1, null or any value other than 0.
            if (isCheckUpvote.element == 0) {
                jsonObjectChange["isLike"] = 0
                viewHolder.binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_gray)
                viewHolder.binding.ivUpvote.setImageResource(R.drawable.ic_upvote)
                viewHolder.binding.tvUpvote
                    .typeface = Typeface.createFromAsset(
                    viewHolder.binding.root.context.resources.assets,
                    "fonts/svn_avo.TTF"
                )
                viewHolder.binding.tvUpvote.setTextColor(
                    ContextCompat.getColor(
                        viewHolder.binding.root.context,
                        R.color.colorBlack
                    )
                )
                // The count is shown one lower, computed from the old total before obj.totalLike
                // is decremented below.
                viewHolder.binding.tvUpvote.text =
                    viewHolder.binding.root.context.getString(R.string.upvote) +
                            viewHolder.formatNumber(obj.totalLike!! - 1L)

                obj.isUpvote = 0
                obj.totalLike = obj.totalLike!! - 1
                // The flag goes from 0 to 1, mirroring the like branch.
                isCheckUpvote.element = 1
            } else {
                // Un-like with the flag at 1: the label shows totalLike less one, that is stored, and
                // the flag is reset to 0.
                jsonObjectChange["isLike"] = 0
                viewHolder.binding.llUpvote.setBackgroundResource(R.drawable.boder_radius_gray)
                viewHolder.binding.ivUpvote.setImageResource(R.drawable.ic_upvote)
                viewHolder.binding.tvUpvote
                    .typeface = Typeface.createFromAsset(
                    viewHolder.binding.root.context.resources.assets,
                    "fonts/svn_avo.TTF"
                )
                viewHolder.binding.tvUpvote.setTextColor(
                    ContextCompat.getColor(
                        viewHolder.binding.root.context,
                        R.color.colorBlack
                    )
                )
                viewHolder.binding.tvUpvote.text =
                    viewHolder.binding.root.context.getString(R.string.upvote) +
                            viewHolder.formatNumber(obj.totalLike!! - 1L)

                obj.isUpvote = 0
                obj.totalLike = obj.totalLike!! - 1
                isCheckUpvote.element = 0
            }
        }

        // The post comes after the local update, so the label changes without waiting for the
        // server. The map carries questionId and isLike set to 1 or 0, and the response goes to
        // the holder's onPostPractice.
        MigiiApiHelperV2().postUpvoteQuesPracticeWriting(jsonObjectChange, accessToken, null, viewHolder.onPostPractice)
    }
}
