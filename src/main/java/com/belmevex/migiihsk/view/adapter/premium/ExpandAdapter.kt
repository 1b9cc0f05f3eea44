/*
 * Renders collapsible sections. Each header card shows a title and, while open, a nested list
 * built from the section's children by ExpandChildAdapter, which receives the same StringCallback
 * for child taps. The open state lives in each ExpandObject's isExtend, so onBind can restore
 * arrow rotation and visibility after recycling. Tapping a header flips that flag and updates the
 * row's views directly. Sections with any contact flag also show email, call and messenger
 * buttons.
 */
package com.belmevex.migiihsk.view.adapter.premium

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemExpandBinding
import com.belmevex.migiihsk.model.premium.ExpandObject
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import java.util.ArrayList

/**
 * The list is held by reference, and its objects are mutated when headers are tapped.
 */
class ExpandAdapter(
    private val listData: ArrayList<ExpandObject>,
    val itemClick: StringCallback,
    val enableAutoCollapse: Boolean,
    val preferenceHelper: PreferenceHelper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemExpandBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns ViewHolder, so this check passes for every row.
        if (holder is ViewHolder) {
            val expand = listData[position]
            holder.onBind(expand, itemClick, preferenceHelper)
            // The listener captures the ExpandObject from this bind, so it toggles the section
            // currently shown in this holder.
            holder.binding.cardHead.setOnClickListener {
                if (expand.isExtend) {
                    expand.isExtend = false
                    holder.binding.rvMore.visibility = View.GONE
                    // 0 degrees marks a collapsed arrow and 180 an open one, matching onBind.
                    holder.binding.ivArrow.rotation = 0f
                } else {
                    expand.isExtend = true
                    holder.binding.rvMore.visibility = View.VISIBLE
                    holder.binding.ivArrow.rotation = 180f
                }
                if (enableAutoCollapse) {
                    listData[position].isExtend = !listData[position].isExtend
                    notifyItemChanged(position)
                }
            }
        }
    }

    class ViewHolder(val binding: ItemExpandBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Night mode is read from preferences on every bind, so the header background follows the
         * current setting without recreating the adapter.
         */
        fun onBind(obj: ExpandObject, itemClick: StringCallback, preferenceHelper: PreferenceHelper) {
            if(preferenceHelper.isNightMode) {
                binding.cardHead.setBackgroundResource(R.drawable.bg_black_child_radius_16)
            }
            else{
                binding.cardHead.setBackgroundResource(R.drawable.bg_white_radius_16)
            }

            binding.tvTitle.text = obj.title

            binding.rvMore.visibility = if (obj.isExtend) View.VISIBLE else View.GONE

            binding.ivArrow.rotation = if (obj.isExtend) 180f else 0f

            // A fresh ExpandChildAdapter is built on each bind, but only for open sections.
            if (obj.isExtend) {
                binding.rvMore.layoutManager = LinearLayoutManager(binding.root.context)
                binding.rvMore.setHasFixedSize(true)
                binding.rvMore.adapter = ExpandChildAdapter(obj.listChild, itemClick)
            }

            // Any one contact flag reveals all three buttons.
            if (obj.isContactEmail || obj.isContactMess || obj.isContactPhone) {
                binding.layoutTransfer.visibility = View.VISIBLE
                val context = binding.root.context
                binding.btnEmail.background =
                    DrawableHelper.rectangle(context, R.color.colorPrimary, 30f)
                binding.btnCall.background =
                    DrawableHelper.rectangle(context, R.color.colorAccent, 30f)
                binding.btnMessenger.background =
                    DrawableHelper.rectangle(context, R.color.colorBlue4, 30f)
            } else {
                binding.layoutTransfer.visibility = View.GONE
            }
        }
    }
}
