/*
 * Toggles the upvote on the current question. It builds the request map with questionId and
 * isLike, restyles the upvote button for the new state, updates the displayed count and flips
 * dataQuesObj.isUpvote. It then posts the map to the upvote endpoint with onPostPracticeUpvoteQues
 * as the reply handler. totalLike itself is not changed here; isCheckUpvote records whether the
 * displayed count is offset by one from it.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.graphics.Typeface

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2

class UpvoteClickCallback(private val owner: CommentPracticeWritingFragment) : VoidCallback {
    override fun execute() {
        // The UI edits run inside apply while the map is filled, so the screen changes before the
        // request is sent.
        val mutableMap: MutableMap<String, Any> = HashMap<String, Any>().apply {
            put("questionId", owner.dataQuesObj?.id!!)
            // isUpvote 0 means not yet upvoted, so this click likes; otherwise it unlikes.
            val condition: Boolean = owner.dataQuesObj?.isUpvote?.toInt() == 0
            if (condition) {
                // Flag 0 means the label currently shows totalLike unchanged. Example: totalLike
                // 10 and not upvoted, so this branch shows 11 and sets the flag to 1. The next
                // click, now upvoted with flag 1, takes the second unlike branch and shows 10
                // again.
                if (owner.isCheckUpvote == 0) {
                    put("isLike", 1)
                    owner.binding!!.llUpvote.setBackgroundResource(R.drawable.boder_radius_primary)
                    owner.binding!!.ivUpvote.setImageResource(R.drawable.ic_upvote_2)
                    // The bold face marks the active state; the inactive branches load the regular
                    // face instead.
                    owner.binding!!.tvUpvote.typeface = Typeface.createFromAsset(
                        owner.resources.assets,
                        "fonts/svn_avo_bold.TTF"
                    )
                    owner.binding!!.tvUpvote.setTextColor(
                        ContextCompat.getColor(
                            owner.requireContext(),
                            R.color.colorPrimary
                        )
                    )
                    // The label is the upvote string followed by formatNumber of the adjusted
                    // count, here totalLike plus one.
                    owner.binding!!.tvUpvote.text = owner.getString(R.string.upvote) + owner.formatNumber(owner.dataQuesObj?.totalLike!!.toLong().plus(1))
                    owner.dataQuesObj?.isUpvote = 1
                    owner.isCheckUpvote = 1
                } else {
                    // Flag 1 here follows an unlike of a question that started upvoted, with the
                    // label at totalLike minus one. Liking again returns the label to totalLike
                    // and clears the flag.
                    put("isLike", 1)
                    owner.binding!!.llUpvote.setBackgroundResource(R.drawable.boder_radius_primary)
                    owner.binding!!.ivUpvote.setImageResource(R.drawable.ic_upvote_2)
                    owner.binding!!.tvUpvote.typeface = Typeface.createFromAsset(
                        owner.resources.assets,
                        "fonts/svn_avo_bold.TTF"
                    )
                    owner.binding!!.tvUpvote.setTextColor(
                        ContextCompat.getColor(
                            owner.requireContext(),
                            R.color.colorPrimary
                        )
                    )
                    owner.binding!!.tvUpvote.text = owner.getString(R.string.upvote) + owner.formatNumber(owner.dataQuesObj?.totalLike!!.toLong())
                    owner.dataQuesObj?.isUpvote = 1
                    owner.isCheckUpvote = 0
                }
            } else {
                // Unliking with flag 0 means totalLike already counts this user's like. For
                // example, 10 is displayed as 9 and the flag becomes 1.
                if (owner.isCheckUpvote == 0) {
                    put("isLike", 0)
                    owner.binding!!.llUpvote.setBackgroundResource(R.drawable.boder_radius_gray)
                    owner.binding!!.ivUpvote.setImageResource(R.drawable.ic_upvote)
                    owner.binding!!.tvUpvote.typeface = Typeface.createFromAsset(
                        owner.resources.assets,
                        "fonts/svn_avo.TTF"
                    )
                    owner.binding!!.tvUpvote.setTextColor(
                        ContextCompat.getColor(
                            owner.requireContext(),
                            R.color.colorBlack
                        )
                    )
                    owner.binding!!.tvUpvote.text = owner.getString(R.string.upvote) + owner.formatNumber(owner.dataQuesObj?.totalLike!!.toLong().minus(1))
                    owner.dataQuesObj?.isUpvote = 0
                    owner.isCheckUpvote = 1
                } else {
                    // Flag 1 here follows a like from a not-upvoted start, so the label drops back
                    // to totalLike and the flag clears.
                    put("isLike", 0)
                    owner.binding!!.llUpvote.setBackgroundResource(R.drawable.boder_radius_gray)
                    owner.binding!!.ivUpvote.setImageResource(R.drawable.ic_upvote)
                    owner.binding!!.tvUpvote.typeface = Typeface.createFromAsset(
                        owner.resources.assets,
                        "fonts/svn_avo.TTF"
                    )
                    owner.binding!!.tvUpvote.setTextColor(
                        ContextCompat.getColor(
                            owner.requireContext(),
                            R.color.colorBlack
                        )
                    )
                    owner.binding!!.tvUpvote.text = owner.getString(R.string.upvote) + owner.formatNumber(owner.dataQuesObj?.totalLike!!.toLong())
                    owner.dataQuesObj?.isUpvote = 0
                    owner.isCheckUpvote = 0
                }
            }
        }
        // The request is sent on every click, carrying whichever isLike value the branch above
        // chose.
        MigiiApiHelperV2().postUpvoteQuesPracticeWriting(
            data = mutableMap,
            access_token = owner.getAccessTokenUser(),
            onPre = null,
            onPost = owner.onPostPracticeUpvoteQues
        )
    }
}
