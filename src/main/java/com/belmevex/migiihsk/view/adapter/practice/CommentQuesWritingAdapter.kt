/*
 * Shows the paged comments of one writing post plus a trailing loading row; each comment shows its
 * author, text, relative age and an upvote button. Paging is driven from outside. addItemLoading
 * appends the spinner row and removeItemLoading takes it out by index. updateData appends the next
 * page with a range insert, so rows already shown are not redrawn. Every row uses the same layout,
 * and ViewHolder.onBind switches between spinner and comment by typeView. An upvote tap runs a
 * scale animation whose callback gets the comment, a per-bind IntRef and the holder.
 */
package com.belmevex.migiihsk.view.adapter.practice

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemCommentPracticeWritingBinding
import com.belmevex.migiihsk.model.practice.CommentPracticeWritingObj
import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Comments under one community writing post, newest page last. A row whose typeView is -1 is the
 * loading row shown while the next page is requested.
 */
class CommentQuesWritingAdapter(
    var listData: ArrayList<CommentPracticeWritingObj.Data>,
    private val accessToken: String,
    private val preferenceHelper: PreferenceHelper,
    private val globalHelper: GlobalHelper,
    private val activity: Activity,
    private val dataQuesObj: PracticeJSONObjectV2.Data
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * viewType picks no layout: the loading row and comments share one binding, and onBind toggles
     * its panels.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCommentPracticeWritingBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Night mode is read from preferences when a holder is created, so holders made earlier
        // keep the value they were given.
        return ViewHolder(binding, accessToken, preferenceHelper.isNightMode)
    }

    override fun getItemCount(): Int = listData.size

    /**
     * Returning typeView lets RecyclerView keep loading-row holders and comment holders in
     * separate recycle pools.
     */
    override fun getItemViewType(position: Int): Int = listData[position].typeView

    /**
     * The as? cast leaves holders of any other class unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ViewHolder)?.onBind(listData[position])
    }

    fun updateData(list: ArrayList<CommentPracticeWritingObj.Data>) {
        // Example: with 10 rows and a page of 5, rows 10 to 14 are announced as inserted; an empty
        // page inserts nothing.
        val start = listData.size
        listData.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun addItemLoading(item: CommentPracticeWritingObj.Data) {
        listData.add(item)
        // lastIndex is read after the add, so it points at the new row.
        notifyItemInserted(listData.lastIndex)
    }

    /**
     * Removes the row at index only when it is the loading row, so a real comment is never dropped.
     */
    fun removeItemLoading(index: Int) {
        // An index outside the list is ignored as well, so a stale index is harmless.
        if (index in listData.indices && listData[index].typeView == -1) {
            listData.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    class ViewHolder(
        val binding: ItemCommentPracticeWritingBinding,
        val accessToken: String,
        private val isNightMode: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each holder owns one CommentQuesWritingPostCallback, created with the holder.
         */
        val onPostPractice = CommentQuesWritingPostCallback()

        fun onBind(obj: CommentPracticeWritingObj.Data) {
            // The loading row shows only the spinner and returns before any text or listener is
            // set.
            if (obj.typeView == -1) {
                binding.pbLoading.visibility = View.VISIBLE
                binding.llComment.visibility = View.GONE
                binding.llError.visibility = View.GONE
                return
            }
            // All three panels are set explicitly because a recycled holder may have shown the
            // spinner or error panel before.
            binding.pbLoading.visibility = View.GONE
            binding.llError.visibility = View.GONE
            binding.llComment.visibility = View.VISIBLE
            // Replies are not loaded for community writing comments.
            binding.viewCommentChild.visibility = View.GONE
            binding.tvReply.visibility = View.GONE

            binding.tvNameUser.text = obj.infoUser?.name ?: ""
            // A missing or empty author name shows the ic_splash image instead of the user icon.
            binding.ivUser.setImageResource(if (obj.infoUser?.name.isNullOrEmpty()) R.drawable.ic_splash else R.drawable.ic_user)
            binding.tvComment.text = obj.content ?: ""
            binding.tvTime.text = obj.createdAt?.let { timeText(it) } ?: ""

            // A new IntRef is made on each bind, starting at 0, and is shared by all taps on this
            // row through the animation callback.
            val isCheckUpvote = Ref.IntRef()
            // isUpvote 1 means already upvoted; a null like count shows as 0, which prints no
            // number.
            showUpvote(obj.isUpvote == 1, obj.like ?: 0)
            binding.llUpvote.setOnClickListener {
                // Taps do nothing for a comment without an id or like count.
                if (obj.id == null || obj.like == null) return@setOnClickListener
                AnimationHelper.scaleAnimation(it, CommentQuesWritingUpvoteCallback(obj, isCheckUpvote, this), 0.96f)
            }
        }

        private fun showUpvote(isUpvote: Boolean, like: Int) {
            val context = binding.root.context
            // Upvoted rows get the primary border, filled icon, bold font and primary text; others
            // get the gray border and black or, in night mode, white text.
            binding.llUpvote.setBackgroundResource(if (isUpvote) R.drawable.boder_radius_primary else R.drawable.boder_radius_gray)
            binding.ivUpvote.setImageResource(if (isUpvote) R.drawable.ic_upvote_2 else R.drawable.ic_upvote)
            binding.tvUpvote.typeface = Typeface.createFromAsset(
                context.resources.assets,
                if (isUpvote) "fonts/svn_avo_bold.TTF" else "fonts/svn_avo.TTF"
            )
            binding.tvUpvote.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isUpvote) R.color.colorPrimary else if (isNightMode) R.color.colorWhite else R.color.colorBlack
                )
            )
            // Example: like 1500 gives the upvote label followed by " - 1K".
            binding.tvUpvote.text = context.getString(R.string.upvote) + formatNumber(like.toLong())
        }

        /**
         * Same steps as the question rows: 0 shows nothing, then " - 12", " - 3K", " - 2M".
         */
        internal fun formatNumber(number: Long): String {
            return when {
                number <= 0 -> ""
                number < 1000 -> " - $number"
                // Integer division truncates: 999999 gives " - 999K" and 1500000 gives " - 1M".
                number < 1000000 -> " - ${number / 1000}K"
                else -> " - ${number / 1000000}M"
            }
        }

        /**
         * Relative age of the comment: just now, minutes, hours, days, months, then the date. The
         * time is an ISO-8601 instant such as "2024-03-05T08:15:30Z" or with milliseconds.
         */
        private fun timeText(createdAt: String): String {
            val context = binding.root.context
            val time = parseTime(createdAt) ?: return ""
            // abs makes a future timestamp read the same as one equally far in the past; example:
            // 7200 seconds shows as 2 hours.
            val diff = abs(System.currentTimeMillis() - time) / 1000
            val day = 86400L
            // A month counts as 30 days, so 40 days shows as 1 month and from 360 days on the date
            // is printed.
            val month = 30 * day
            return when {
                diff < 60 -> context.getString(R.string.just_finished)
                diff < 3600 -> "${diff / 60} ${context.getString(R.string.minute_2)}"
                diff < day -> "${diff / 3600} ${context.getString(R.string.hour_2)}"
                diff < month -> "${diff / day} ${context.getString(R.string.day_2)}"
                diff < 12 * month -> "${diff / month} ${context.getString(R.string.month_2)}"
                else -> SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(time))
            }
        }

        private fun parseTime(createdAt: String): Long? {
            // The millisecond pattern is tried first and the plain one second; if both throw, null
            // makes the caller show no time.
            for (pattern in arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'")) {
                try {
                    val format = SimpleDateFormat(pattern, Locale.US)
                    // The zone is set to UTC so the literal trailing Z is read as UTC and not as
                    // device-local time.
                    format.timeZone = TimeZone.getTimeZone("UTC")
                    return format.parse(createdAt)?.time
                } catch (_: java.text.ParseException) {
                }
            }
            return null
        }
    }
}
