/*
 * Binds certificate entries to a RecyclerView, where the last entry can be drawn as a loading row
 * while more entries are fetched. The caller drives the paging. addItemLoading sets the loading
 * flag and swaps in a new list. removeItemLoading clears the flag, swaps the list and announces
 * one removed row. notifyAddMore announces rows already appended. getItemViewType picks the
 * loading layout only for a placeholder at the end while the flag is set; every other row shows a
 * certificate image.
 */
package com.belmevex.migiihsk.view.adapter.certificate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmevex.migiihsk.databinding.ItemCertificateBinding
import com.belmevex.migiihsk.databinding.ItemLoadingBinding
import com.belmevex.migiihsk.model.certificate.ObjectCertificateLoadMore

class CertificateAdapter(
    var listCertificate: ArrayList<ObjectCertificateLoadMore>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * True from addItemLoading until removeItemLoading; without it even a trailing placeholder
     * with typeView -1 is bound as a certificate.
     */
    private var isLoadingAdded: Boolean = false
    // view type of the trailing loading item
    private val typeLoad: Int = -1
    /**
     * Sends no change notification, so the caller must notify for the placeholder row it appended
     * to listAdd.
     */
    fun addItemLoading(listAdd: ArrayList<ObjectCertificateLoadMore>) {
        isLoadingAdded = true
        listCertificate = listAdd
    }

    /**
     * pos should be the loading row's position, and listAdd should no longer hold it, so
     * getItemCount drops by exactly the one row announced.
     */
    fun removeItemLoading(pos: Int, listAdd: ArrayList<ObjectCertificateLoadMore>) {
        isLoadingAdded = false
        listCertificate = listAdd
        notifyItemRemoved(pos)
    }

    fun notifyAddMore(listMore: ArrayList<ObjectCertificateLoadMore>) {
        // Notifies listMore.size rows ending at the last row, so the caller must already have added
        // listMore to listCertificate.
        notifyItemRangeInserted(listCertificate.size - listMore.size, listMore.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder : RecyclerView.ViewHolder
        if (viewType == typeLoad) {
            val binding = ItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ViewHolderLoading(binding)
        }else {
            val binding = ItemCertificateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ViewHolder(binding)
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 5 entries only position 4 can be a loading row, and only while the flag is
        // set and its typeView is -1; everything else gets the default type 0.
        return if (position == listCertificate.size -1 && isLoadingAdded && listCertificate[position].typeView == -1) typeLoad else super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return listCertificate.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val obj = this.listCertificate[position]
        // A loading row has nothing to bind, but obj is still read first, so position must be in
        // range.
        if (holder is ViewHolderLoading) {
            holder.onBind()
            return
        }
        val holderViewObject = holder as ViewHolder
        holderViewObject.onBind(obj)
    }

    class ViewHolderLoading(val binding: ItemLoadingBinding) : RecyclerView.ViewHolder(binding.root){
        fun onBind(){}
    }

    class ViewHolder(val binding: ItemCertificateBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(obj: ObjectCertificateLoadMore) {
            // A null data value becomes empty text and takes the drawable branch below.
            val imgCer = obj.data ?: ""
            // Any value containing "http" is loaded by Glide as a URL; any other value is taken as
            // a drawable name in this package.
            if (imgCer.contains("http")) {
                Glide.with(binding.root.context)
                    .load(imgCer)
                    .into(binding.ivCertificate)
            } else {
                // getIdentifier returns 0 when no drawable has that name.
                binding.ivCertificate.setImageResource(
                    binding.root.context.resources.getIdentifier(
                        imgCer, "drawable", binding.root.context.packageName
                    )
                )
            }
        }
    }
}
