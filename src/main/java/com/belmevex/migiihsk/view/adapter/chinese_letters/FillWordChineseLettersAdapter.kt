/*
 * Shows a list of plain strings as tappable rows, reusing the item layout of the choose-word list,
 * on a background picked by night mode. Tapping a row runs a 0.96f scale animation through
 * AnimationHelper and then passes only the row position to itemClick, so the caller finds the text
 * in its own copy of the list. Each bind records the holder by position, so getBindingByPosition
 * can return a row's binding later.
 */
package com.belmevex.migiihsk.view.adapter.chinese_letters

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemChooseWordChineseLettersBinding
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class FillWordChineseLettersAdapter(
    private var listData: ArrayList<String>,
    val preferenceHelper: PreferenceHelper,
    val itemClick: IntegerCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * put overwrites an older holder for the same position and nothing removes entries, so one
     * recycled holder can be stored under several positions.
     */
    private val viewHolderMap = SparseArray<ViewHolder>()

    class ViewHolder(val binding: ItemChooseWordChineseLettersBinding) : RecyclerView.ViewHolder(binding.root) {

        fun onBind(string: String, position: Int, preferenceHelper: PreferenceHelper, itemClick: IntegerCallback) {

            binding.root.background = if (preferenceHelper.isNightMode) ContextCompat.getDrawable(binding.root.context, R.drawable.bg_black_child_radius_30)
            else ContextCompat.getDrawable(binding.root.context, R.drawable.bg_white_radius_30)

            binding.tvAnswer.text = string

            // The listener is set again on each bind, so the captured position always matches the
            // most recent bind.
            binding.root.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        itemClick.execute(position)
                    }
                }, 0.96f)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemChooseWordChineseLettersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = listData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).onBind(listData[position], position, preferenceHelper, itemClick)
        viewHolderMap.put(position, holder)
    }

    /**
     * Returns null for a position never bound. Otherwise it returns the last holder stored there,
     * which may now show a different row.
     */
    fun getBindingByPosition(position: Int): ItemChooseWordChineseLettersBinding? {
        val viewHolder = viewHolderMap.get(position)
        return viewHolder?.binding
    }
}
