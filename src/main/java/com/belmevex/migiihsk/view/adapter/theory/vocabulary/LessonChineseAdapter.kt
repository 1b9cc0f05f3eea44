/*
 * Shows the Chinese lesson list as cards, each with a title, an icon and a day or night
 * background, and reports taps with the lesson number. A card gets a checkmark when the stored
 * completion flags say its lesson is done; otherwise it shows the lesson's own icon. Every bind
 * also records its view holder under the row position and under the lesson number, so outside code
 * can fetch a card's binding and change it in place.
 */
package com.belmevex.migiihsk.view.adapter.theory.vocabulary

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemLessonBinding
import com.belmevex.migiihsk.model.chinese_letters.LessonChineseObject
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

class LessonChineseAdapter(
    private val itemList: ArrayList<LessonChineseObject>,
    private val preferenceHelper: PreferenceHelper,
    private val callBack: ((Int?) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holders keyed by the adapter position they were last bound to; put replaces any earlier
     * holder for the same key, and entries are never removed.
     */
    private val viewHolderMapByPosition = SparseArray<ViewHolder>()
    /**
     * Same holders keyed by lesson number; rows whose lesson is null are not recorded here.
     */
    private val viewHolderMapByLessonId = SparseArray<ViewHolder>()

    /**
     * Returns null until some holder has been bound at this position.
     */
    fun getBindingByPosition(position: Int): ItemLessonBinding? {
        val holder = viewHolderMapByPosition.get(position)
        return holder?.binding
    }

    fun getBindingByLessonId(lessonId: Int): ItemLessonBinding? {
        val holder = viewHolderMapByLessonId.get(lessonId)
        return holder?.binding
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemLessonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val obj = itemList[position]
        holder as ViewHolder
        holder.onBind(obj, preferenceHelper, position, callBack)

        // Recorded after onBind so a caller looking up the binding sees the freshly bound views.
        viewHolderMapByPosition.put(position, holder)
        itemList[position].lesson?.let {
            viewHolderMapByLessonId.put(it, holder)
        }
    }

    class ViewHolder(val binding: ItemLessonBinding) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(
            obj: LessonChineseObject,
            preferenceHelper: PreferenceHelper,
            position: Int,
            callBack: ((Int?) -> Unit)?,
        ) {
            // Level 8 shares the completion keys of level 1
            val chapter = if (preferenceHelper.levelHSK == 8) 1 else preferenceHelper.levelHSK
            // The all-done flag only affects the first row, and it is checked before the
            // per-lesson flag.
            if (preferenceHelper.getBoolean("isDoneAllView") && position == 0) {
                binding.ivImage.setImageResource(R.drawable.ic_checked)
            } else if (preferenceHelper.getBoolean("isDoneLesson-${obj.lesson}-$chapter")) {
                binding.ivImage.setImageResource(R.drawable.ic_checked)
            } else {
                // With no checkmark and a null res, the image is not set, so it keeps whatever the
                // view showed before.
                obj.res?.let {
                    binding.ivImage.setImageResource(it)
                }
            }
            binding.viewImage.background = ContextCompat.getDrawable(
                binding.root.context,
                if (preferenceHelper.isNightMode) {
                    R.drawable.bg_black_child_radius_16
                } else {
                    R.drawable.bg_white_radius_16
                }
            )
            binding.tvTitle.text = obj.title
            binding.root.setOnClickListener {
                // Passes the lesson number, which may be null, rather than the row position.
                callBack?.invoke(obj.lesson)
            }
        }
    }
}
