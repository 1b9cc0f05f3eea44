/*
 * Shows the replies under a writing-practice comment as RecyclerView rows, each with the reply
 * text, the author's name and how long ago it was posted. onCreateViewHolder inflates a row
 * binding and wraps it in ViewHolder. onBindViewHolder passes the item, its position and the item
 * count to ViewHolder.onBind. onBind turns the item's createdAt string into epoch seconds and
 * compares it with the current time. The gap becomes a localized "ago" label, or a plain date once
 * it reaches about a year.
 */
package com.belmevex.migiihsk.view.adapter.practice

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemCommentChildPracticeWritingBinding
import com.belmevex.migiihsk.model.practice.CommentPracticeWritingObj
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * The list is kept by reference, so the item count and each row's data are read from it at bind
 * time.
 */
class CommentChildWritingAdapter(
    private var listData: ArrayList<CommentPracticeWritingObj.Data>

) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = ItemCommentChildPracticeWritingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return listData.count()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is skipped and its row is left unbound.
        val viewHolder = if (holder is ViewHolder) holder else null
        val obj = listData[position]
        viewHolder?.onBind(obj, position, itemCount)
    }

    class ViewHolder(val binding: ItemCommentChildPracticeWritingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @RequiresApi(Build.VERSION_CODES.O)
        fun onBind(
            obj: CommentPracticeWritingObj.Data,
            position: Int,
            itemCount: Int
        ) {
            binding.tvComment.text = obj.content
            // createdAt is force-unwrapped, so an item without a timestamp throws while its row is
            // being bound.
            binding.tvTime.text =
                getTimeDifferenceString(
                    getCurrentTimeInSeconds(),
                    convertTimeZoneToSeconds(obj.createdAt!!)
                )
            binding.tvNameUser.text = obj.infoUser?.name

            // Only the final row hides its bottom divider, so no line is drawn under the last
            // reply.
            if (position == itemCount - 1) {
                binding.viewBottom.visibility = View.GONE
            }
        }

        /**
         * Sorts the gap into the smallest fitting unit and truncates by integer division. For
         * example, a gap of 7,500 s is not under 3,600 but is under 86,400, so the label is
         * 7500/3600 = 2 followed by the hour string. abs makes a timestamp in the future produce
         * the same label as one equally far in the past.
         */
        private fun getTimeDifferenceString(currentTime: Long, endTime: Long): String {

            val timeDifference = abs(currentTime - endTime)

            val daySeconds = 86400
            val hourSeconds = 3600
            val minuteSeconds = 60
            // Months are treated as 30 days (2,592,000 s) and years as 12 such months (31,104,000
            // s), so the "year" cutoff falls at 360 days rather than at a calendar year.
            val monthSeconds = 30 * daySeconds
            val yearSeconds = 12 * monthSeconds

            return when {
                timeDifference < minuteSeconds -> binding.root.context.getString(R.string.just_finished)
                timeDifference < hourSeconds -> "${timeDifference / minuteSeconds} ${
                    binding.root.context.getString(R.string.minute_2)
                }"

                timeDifference < daySeconds -> "${timeDifference / hourSeconds} ${
                    binding.root.context.getString(
                        R.string.hour_2
                    )
                }"

                timeDifference < monthSeconds -> "${timeDifference / daySeconds} ${
                    binding.root.context.getString(
                        R.string.day_2
                    )
                }"

                timeDifference < yearSeconds -> "${timeDifference / monthSeconds} ${
                    binding.root.context.getString(
                        R.string.month_2
                    )
                }"

                else -> {
                    // Default SimpleDateFormat
                    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    // Date expects milliseconds, so the epoch seconds are multiplied by 1000. The
                    // date is then printed in the device's default time zone.
                    sdf.format(Date(endTime * 1000))
                }
            }
        }

        /**
         * Returns the current Unix time in whole seconds, the same unit convertTimeZoneToSeconds
         * produces.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        private fun getCurrentTimeInSeconds(): Long {
            val currentTimeInSeconds =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Instant.now().epochSecond
                } else {
                    0L
                }
            return currentTimeInSeconds
        }

        /**
         * Instant.parse accepts only an ISO-8601 instant string and throws DateTimeParseException
         * for anything else. Going through LocalDateTime at UTC and back at UTC gives the same
         * epoch seconds as the parsed Instant.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        private fun convertTimeZoneToSeconds(timeString: String): Long {
            val timeInSeconds =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val zonedDateTime =
                        LocalDateTime.ofInstant(Instant.parse(timeString), ZoneOffset.UTC)
                    zonedDateTime.toEpochSecond(ZoneOffset.UTC)
                } else {
                    0L
                }
            return timeInSeconds
        }
    }
}
