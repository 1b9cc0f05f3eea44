/*
 * Shows a RecyclerView list of audio ebook entries, one row each, with a title built from the
 * entry's url, a formatted duration and a lock icon. onBindViewHolder passes the item, its
 * position, the shared premium flag and the helpers to ViewHolder.onBind. That method styles the
 * row for night mode and decides whether it is locked. Tapping a row plays a scale animation and
 * then reports the position and lock state through the IntegerBooleanCallback.
 */
package com.belmevex.migiihsk.view.adapter.ebook

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemAudioEbookBinding
import com.belmevex.migiihsk.model.ebook.AudioEbookObject
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class AudioEbookAdapter(
    private var itemList: ArrayList<AudioEbookObject>,
    private val itemClick: IntegerBooleanCallback,
    private val isPremium: Boolean,
    private val globalHelper: GlobalHelper,
    private val preferenceHelper: PreferenceHelper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemAudioEbookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates ViewHolder, so this branch covers every holder the
        // adapter binds.
        when (viewHolder) {
            is ViewHolder -> viewHolder.onBind(itemList[position], position, isPremium, itemClick, globalHelper, preferenceHelper)
        }
    }

    class ViewHolder(val binding: ItemAudioEbookBinding) : RecyclerView.ViewHolder(binding.root) {

        fun onBind(
            obj: AudioEbookObject,
            position: Int,
            isPremium: Boolean,
            itemClick: IntegerBooleanCallback,
            globalHelper: GlobalHelper,
            preferenceHelper: PreferenceHelper
        ) {
            // The drawable is picked again on every bind from the night-mode preference, so
            // recycled rows follow the current setting. Both context branches give the same
            // context.
            binding.root.background = ContextCompat.getDrawable(
                if (preferenceHelper.isNightMode) binding.root.context
                else binding.root.context, if (preferenceHelper.isNightMode) R.drawable.bg_black_radius_16_stroke_gray_2
                else R.drawable.bg_white_radius_16_stroke_gray_2
            )
            // A null url is turned into an empty string before conversion.
            binding.tvTitle.text = globalHelper.convertName(obj.url ?: "")
            // A null time is shown as 0:00.
            binding.tvTime.text = "${binding.root.context.getText(R.string.duration)} ${convertSecondsToTimeFormat(obj.time ?: 0)}"
            // The first two items are always free; the rest are locked for non-premium users
            val isLock = when {
                position <= 1 -> {
                    // Every branch sets ivLock visibility explicitly, because a recycled holder
                    // would otherwise keep the icon state of the row it showed before.
                    binding.ivLock.visibility = View.GONE
                    false
                }
                isPremium -> {
                    binding.ivLock.visibility = View.GONE
                    false
                }
                else -> {
                    binding.ivLock.visibility = View.VISIBLE
                    true
                }
            }
            binding.root.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // Position and isLock are captured at bind time and sent only after the
                        // 0.96f scale animation calls back.
                        itemClick.execute(position, isLock)
                    }
                }, 0.96f)
            }
        }

        /**
         * Minutes are not wrapped into hours, so 125 gives 2:05 and 3700 gives 61:40.
         */
        private fun convertSecondsToTimeFormat(seconds: Int): String {
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60
            return String.format("%d:%02d", minutes, remainingSeconds)
        }
    }
}
