/*
 * Shows user feedback as cards with a name, text content and an image loaded by Glide. The card
 * and text colours are chosen on every bind from the night-mode setting in preferenceHelper and
 * from indexTab.
 */
package com.belmevex.migiihsk.view.adapter.upgrade

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemFeedbackUserBinding
import com.belmevex.migiihsk.model.user.UserFeedBackObject
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

/**
 * indexTab is only ever compared with 1, and the comparison matters only in night mode.
 */
class UserFeedBackAdapter(
        private val context: Context,
        private val listNew: List<UserFeedBackObject>,
        private val preferenceHelper: PreferenceHelper,
        private val indexTab: Int
) : RecyclerView.Adapter<UserFeedBackAdapter.MyViewHolder>() {
    class MyViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder and reused on every later bind.
         */
        val binding = ItemFeedbackUserBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_feedback_user, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: UserFeedBackAdapter.MyViewHolder, position: Int) {
        if (position < itemCount) {
            val feedback = listNew[position]

            // In night mode, tab 1 keeps the white card and switches the three text views to dark
            // text, while other tabs use the dark card. Outside night mode the card is always
            // white.
            if (preferenceHelper.isNightMode) {
                if (indexTab == 1) {
                    holder.binding.cardItemUserFeedback.setBackgroundResource(R.drawable.bg_white_radius_16)
                    holder.binding.txtNameuserFeedback.setTextColor(ContextCompat.getColor(holder.binding.root.context, R.color.colorTextBlack))
                    holder.binding.txtDate.setTextColor(ContextCompat.getColor(holder.binding.root.context, R.color.colorTextBlack))
                    holder.binding.txtContentFeedback.setTextColor(ContextCompat.getColor(holder.binding.root.context, R.color.colorTextBlack))
                } else {
                    holder.binding.cardItemUserFeedback.setBackgroundResource(R.drawable.bg_black_child_radius_16)
                }
            } else {
                holder.binding.cardItemUserFeedback.setBackgroundResource(R.drawable.bg_white_radius_16)
            }
            holder.binding.txtNameuserFeedback.text = feedback.name
            // The date text is filled in but then hidden with GONE, so it never shows on screen.
            holder.binding.txtDate.text = feedback.date
            holder.binding.txtDate.visibility = View.GONE
            holder.binding.txtContentFeedback.text = feedback.content
            // The image is loaded only for a non-empty URL. Both Glide's memory and disk caches
            // are skipped, so the image is fetched again on every bind, and the launcher icon is
            // shown if loading fails.
            if (feedback.urlImage.isNotEmpty()){
                Glide.with(context)
                    .load(feedback.urlImage)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(ContextCompat.getDrawable(context, R.mipmap.ic_launcher))
                    .into(holder.binding.imgUserFeedback)
            }
        }
    }

    override fun getItemCount(): Int {
        return listNew.size
    }
}
