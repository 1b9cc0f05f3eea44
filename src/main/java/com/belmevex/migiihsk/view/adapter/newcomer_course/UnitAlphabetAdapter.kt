/*
 * Lists lesson units as numbered cards. Each card shows "unit N" from its 1-based position and the
 * unit's title. A tap runs a 0.96 scale animation and passes the card's position to itemCallBack
 * through the animation callback.
 */
package com.belmevex.migiihsk.view.adapter.newcomer_course

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemUnitBinding
import com.belmevex.migiihsk.model.hey_china.ResponseLesson
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class UnitAlphabetAdapter(
    private val itemList: ArrayList<ResponseLesson.Unit>,
    private val itemCallBack : (( Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemUnitBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val unit = itemList[position]
        (holder as ViewHolder).onBind(unit, position, itemCallBack)
    }

    class ViewHolder(val binding: ItemUnitBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun onBind(obj: ResponseLesson.Unit, position: Int, itemCallBack: ((Int) -> Unit)?) {
            binding.apply {
                // The unit_number string is formatted with position + 1, so the first row shows
                // unit 1.
                tvUnit.text = root.context.getString(R.string.unit_number).format(position + 1)
                tvTitle.text   = obj.unit
                // The click listener captures the position given at bind time, and that value is
                // what itemCallBack receives.
                root.setOnClickListener {
                    AnimationHelper.scaleAnimation(it, object : VoidCallback {
                        override fun execute() {
                            itemCallBack?.invoke(position)
                        }
                    }, 0.96f)
                }
            }

        }
    }

}
