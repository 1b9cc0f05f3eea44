/*
 * Shows a list of missions in a RecyclerView, with one row per item of listData, each drawn by the
 * nested ViewHolder. onBindViewHolder takes the row at the given position and passes it, with that
 * position and the click callback, to ViewHolder.onBind. onBind picks the row's colours from
 * missionType and its status badge from progress compared with count. A tap on a row first starts
 * a scale animation, and itemClick receives the row's position from that animation's callback.
 */
package com.belmevex.migiihsk.view.adapter.recap_2024.mission

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemMissionLunaBinding
import com.belmevex.migiihsk.model.recap_2024.mission.MissionObject
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

@SuppressLint("NotifyDataSetChanged")
class MissionAdapter(
    private var listData: ArrayList<MissionObject.Mission>,
    private val itemClick: IntegerCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(val binding: ItemMissionLunaBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun onBind(obj: MissionObject.Mission, position: Int, itemClick: IntegerCallback) {
            // Only the exact value "free" gets the first background with red text, and any other
            // value gets the second background with white text. Both branches set all three
            // properties, so a recycled row never keeps the previous item's look.
            if (obj.missionType == "free"){
                binding.root.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_item_mission_luna_1)
                binding.tvTitle.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorRedLuna4))
                binding.tvPoint.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorRedLuna4))
            }else{
                binding.root.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_item_mission_luna_2)
                binding.tvTitle.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorWhite))
                binding.tvPoint.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorWhite))
            }

            // A null progress or count counts as 0, so a mission with neither shows the primary
            // label (0 >= 0). For example, progress 3 of count 5 gives false and the yellow label,
            // while 5 of 5 gives the primary one.
            if (obj.missionProgress ?: 0 >= (obj.missionCount ?: 0)){
                binding.tvStatus.text = "Hoàn thành"
                binding.tvStatus.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_primary_radius_8)
            }else{
                binding.tvStatus.text = "Thực hiện"
                binding.tvStatus.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_yellow_radius_8)
            }
            binding.tvTitle.text = obj.missionDisplay
            // The point is passed to the mission_points resource as text; if missionPoint is null,
            // Kotlin's toString gives "null".
            binding.tvPoint.text = binding.root.context.getString(R.string.mission_points, obj.missionPoint.toString())

            // The listener is replaced on every bind and captures the position given to this bind.
            // itemClick runs from the VoidCallback handed to AnimationHelper.scaleAnimation with
            // scale 0.96, so when it fires depends on that helper.
            binding.root.setOnClickListener { v ->
                AnimationHelper.scaleAnimation(v, object : VoidCallback {
                    override fun execute() {
                        itemClick.execute(position)
                    }
                }, 0.96f)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemMissionLunaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder building only this ViewHolder, which holds because
        // it ignores viewType.
        val obj = listData[position]

        (holder as ViewHolder).onBind(obj, position, itemClick)

    }


}
