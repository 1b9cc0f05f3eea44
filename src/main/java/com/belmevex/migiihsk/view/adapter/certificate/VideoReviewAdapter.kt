/*
 * Shows video entries as tappable cards with a drawable thumbnail, a title and a play icon,
 * reusing the certificate item layout. onBindViewHolder hands each entry, the click callback and
 * the fixed tab index to the ViewHolder, which fills the views and sets the click listener. A tap
 * runs AnimationHelper.scaleAnimation with a VoidCallback that forwards the entry's video URL and
 * name to itemClick.
 */
package com.belmevex.migiihsk.view.adapter.certificate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemCertificateBinding
import com.belmevex.migiihsk.model.certificate.ObjectCertificateLoadMore
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class VideoReviewAdapter(
    var listCertificate: ArrayList<ObjectCertificateLoadMore>,
    val itemClick: StringDoubleCallback?,
    val indexTab: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemCertificateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
    override fun getItemCount(): Int {
        return listCertificate.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val obj = this.listCertificate[position]
        val holderViewObject = holder as ViewHolder
        holderViewObject.onBind(obj, itemClick, indexTab)
    }
    class ViewHolder(val binding: ItemCertificateBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(obj: ObjectCertificateLoadMore, itemClick: StringDoubleCallback?, indexTab: Int) {
            val img = obj.data ?: ""
            val urlVideo = obj.dataVideo ?: ""
            val nameVideo = obj.nameVideo ?: ""
            // Unlike CertificateAdapter, data is always taken as a drawable name, never as a URL;
            // getIdentifier gives 0 when none matches.
            binding.ivCertificate.setImageResource(binding.root.context.resources.getIdentifier(img, "drawable", binding.root.context.packageName))

            // Only tab index 1 turns the title white. indexTab is fixed for the adapter, so
            // recycled holders never need the colour reset.
            if (indexTab == 1) {
                binding.tvNameVideo.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorWhite))
            }
            binding.tvNameVideo.text = nameVideo
            // The title and play icon are set visible on every bind; nothing here hides them
            // again.
            binding.tvNameVideo.visibility = View.VISIBLE
            binding.ivPlay.visibility = View.VISIBLE

            // The listener captures this bind's URL and name, so a recycled holder reports its
            // current entry.
            binding.root.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // With a null itemClick the tap only animates and forwards nothing.
                        itemClick?.execute(urlVideo, nameVideo)
                    }
                }, 0.96f)
            }
        }
    }
}
