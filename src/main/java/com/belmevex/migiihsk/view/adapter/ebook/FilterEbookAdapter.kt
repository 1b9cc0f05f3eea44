/*
 * Shows a row of filter labels as pill-shaped items and reports which one was tapped by its
 * position. The adapter holds the list and exposes it through getListData, so the caller can
 * change selection flags on the same objects. On bind it passes each item, its position, the click
 * callback and the preference helper to the view holder. The holder paints one of four backgrounds
 * and routes each tap through a scale animation before the callback gets the position.
 */
package com.belmevex.migiihsk.view.adapter.ebook

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemFilterEbookBinding
import com.belmevex.migiihsk.model.ebook.FilterEbookObject
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

import java.util.ArrayList

class FilterEbookAdapter(
    private var itemList: ArrayList<FilterEbookObject>,
    val itemClick: IntegerCallback,
    private val preferenceHelper: PreferenceHelper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Returns the adapter's own list object, not a copy, so the caller's changes reach the screen
     * only after the adapter is notified.
     */
    fun getListData(): ArrayList<FilterEbookObject> {
        return itemList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFilterEbookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = itemList.size

    /**
     * The cast holds because onCreateViewHolder only ever builds this ViewHolder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).onBind(itemList[position], position, itemClick, preferenceHelper)
    }

    class ViewHolder(val binding: ItemFilterEbookBinding): RecyclerView.ViewHolder(binding.root) {
        /**
         * The background is chosen from selection crossed with night mode. isSelect must be
         * exactly true, so null counts as unselected. For example, a selected item in day mode
         * gets the white pill with the primary stroke.
         */
        fun onBind(
            obj: FilterEbookObject,
            position: Int, itemClick: IntegerCallback,
            preferenceHelper: PreferenceHelper
        ) {
            binding.tvFilter.text = obj.filter
            if (obj.isSelect == true) {
                if(preferenceHelper.isNightMode)
                    binding.root.setBackgroundResource(R.drawable.bg_black_radius_30_stroke_primary)
                else
                    binding.root.setBackgroundResource(R.drawable.bg_white_radius_30_stroke_primary)
            } else {
                if(preferenceHelper.isNightMode)
                    binding.root.setBackgroundResource(R.drawable.bg_black_child_radius_30_stroke_gray)
                else
                    binding.root.setBackgroundResource(R.drawable.bg_white_radius_30_stroke_gray)
            }
            // The position is captured when the row is bound, so if the list shifts, the callback
            // sees the new index only after the row is bound again.
            binding.root.setOnClickListener {
                // The click callback is handed to the animation helper with a 0.96 scale factor
                // rather than being called directly.
                AnimationHelper.scaleAnimation(
                    it, object : VoidCallback {
                        override fun execute() {
                            itemClick.execute(position)
                        }
                    }, 0.96f
                )
            }
        }
    }
}
