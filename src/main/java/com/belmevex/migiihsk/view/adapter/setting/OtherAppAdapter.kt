/*
 * Shows other apps from BannerAdsObject entries, each with a title, an icon loaded by Glide or a
 * padded fallback icon, and a square image card of a given size. A tap runs a scale animation on
 * the card through AnimationHelper and passes the item position to itemClick. A null list counts
 * as empty, so binding never runs on it.
 */
package com.belmevex.migiihsk.view.adapter.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemAppOtherBinding
import com.belmevex.migiihsk.model.user.BannerAdsObject
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class OtherAppAdapter(
    val context: Context,
    private val arrayOtherApp: ArrayList<BannerAdsObject>?,
    val itemClick: IntegerCallback?,
    private val sizeImage: Int
) : RecyclerView.Adapter<OtherAppAdapter.MyViewHolder>() {

    /**
     * Padding in pixels for the fallback icon, computed once from 6dp.
     */
    private var dp4 = GlobalHelper().convertDpToPixel(6, context)

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemAppOtherBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_app_other, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (position < itemCount) {
            // The list is non-null here, since a null list gives zero items and no position is
            // ever bound.
            val item = arrayOtherApp!![position]
            holder.binding.apply {
                txtAppname.text = item.title ?: ""
                val img =  item.image
                // A null or empty image URL falls back to the Play Store drawable with padding.
                // Otherwise Glide loads the URL into imgAvt.
                if(!img.isNullOrEmpty()) {
                    Glide.with(context).load(img).into(imgAvt)
                } else {
                    imgAvt.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_playstore))
                    imgAvt.setPadding(dp4, dp4, dp4, dp4)
                }
                // sizeImage is applied as pixels to both height and width, which makes the card
                // square.
                val layoutParams = cardImage.layoutParams
                layoutParams.height = sizeImage
                layoutParams.width = sizeImage
                cardImage.layoutParams = layoutParams
                cardApp.setOnClickListener {
                    // The callback reports the position captured at bind time and is passed to
                    // scaleAnimation together with 0.96f.
                    AnimationHelper.scaleAnimation(it, object : VoidCallback{
                        override fun execute() {
                            itemClick?.execute(position)
                        }
                    }, 0.96f)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return arrayOtherApp?.size ?: 0
    }
}
