/*
 * Lists download entries with two row kinds: an entry whose idKind is "-1" becomes a header
 * showing its name, and every other entry becomes a download row with a title and a five-state
 * status area. For download rows, onBindViewHolder chooses a title lookup, maps the stored status
 * to a holder state and wires three click targets that check the status again at click time before
 * calling the constructor's callbacks with the kind id or position. setNewListPos swaps in the
 * list and rebinds one row.
 */
package com.belmevex.migiihsk.view.adapter.download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemKindDownloadBinding
import com.belmevex.migiihsk.databinding.ItemNameKindDownloadBinding
import com.belmevex.migiihsk.model.download.ObjectInfoKind
import com.belmevex.migiihsk.viewmodel.listener.KindDownloadClickListener
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class KindDownloadAdapter(
    val context: Context,
    private var listKind: ArrayList<ObjectInfoKind>,
    private val downloadClick: KindDownloadClickListener?,
    private val removeClick: IntegerCallback?,
    private val isNightMode: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The type comes from getItemViewType: 0 builds a download row, and any other value builds
        // a header row.
        return when (viewType) {
            0 -> ViewHolder2(
                inflater.inflate(R.layout.item_kind_download, parent, false),
                isNightMode
            )
            else -> ViewHolder1(
                inflater.inflate(R.layout.item_name_kind_download, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < itemCount) {
            val kind = listKind[position]

            // The casts below hold only because onCreateViewHolder built the matching holder class
            // for this same type.
            when (getItemViewType(position)) {
                0 -> {
                    holder as ViewHolder2

                    // The six listed ids take their names from getNameFromIdKindV2, and all other
                    // ids use getNameFromIdKind; for example "410003_1" goes to the V2 lookup,
                    // while "410003" is not in the list and uses the first.
                    holder.binding.tvTitle.text =
                        if (kind.idKind != "410003_1" && kind.idKind != "410003_2"
                            && kind.idKind != "420003_1" && kind.idKind != "420003_2"
                            && kind.idKind != "510002_1" && kind.idKind != "510002_2"
                        ) {
                            GlobalHelper().getNameFromIdKind(context, kind.idKind)
                        } else {
                            GlobalHelper().getNameFromIdKindV2(context, kind.idKind)
                        }

                    // item status 1 = downloaded, 2 = failed, anything else = not downloaded
                    when (kind.statusDownload) {
                        // Example: status 1 shows the checked icon and remove button, status 2 the
                        // wrong icon with reload, and -1 or 0 the download icon.
                        1 -> holder.setStatusDownload(2)
                        2 -> holder.setStatusDownload(4)
                        else -> holder.setStatusDownload(0)
                    }

                    // Only status -1 starts a download from a row tap, passing the kind id and
                    // this holder; status 0 looks the same but ignores taps.
                    holder.itemView.setOnClickListener {
                        if (kind.statusDownload == -1) {
                            downloadClick?.execute(kind.idKind, holder)
                        }
                    }

                    // Retry acts only while the entry's status is still 2, which is the state that
                    // shows this button.
                    holder.binding.btnReload.setOnClickListener {
                        if (kind.statusDownload == 2) {
                            downloadClick?.execute(kind.idKind, holder)
                        }
                    }

                    holder.binding.ivRemove.setOnClickListener {
                        if (kind.statusDownload == 1) {
                            // removeClick is called through the VoidCallback given to
                            // AnimationHelper with scale 0.9, and it receives the position
                            // captured at this bind.
                            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                                override fun execute() {
                                    removeClick?.execute(position)
                                }
                            }, scale = 0.9f)
                        }
                    }
                }
                -1 -> {
                    holder as ViewHolder1
                    holder.binding.tvName.text = kind.name

                    // An empty listener still replaces any earlier one and makes the header
                    // clickable, so taps on it do nothing.
                    holder.itemView.setOnClickListener {

                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return listKind.size
    }

    override fun getItemViewType(position: Int): Int {
        // The bound is checked first, so an out-of-range position gives -1, the header type,
        // instead of indexing past the list.
        return if (position < itemCount && listKind[position].idKind != "-1") 0 else -1
    }

    /**
     * Replaces the whole list but rebinds only the row at position, so other rows keep their last
     * bound entry objects.
     */
    fun setNewListPos(listKind: ArrayList<ObjectInfoKind>, position: Int) {
        this.listKind = listKind
        notifyItemChanged(position)
    }

    class ViewHolder1(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemNameKindDownloadBinding.bind(view)
    }

    class ViewHolder2(view: View, val isNightMode: Boolean) :
        RecyclerView.ViewHolder(view) {
        val binding = ItemKindDownloadBinding.bind(view)

        /**
         * Set once per holder, so the progress bar keeps width 3 and the red colour across
         * rebinds.
         */
        init {
            val color = ContextCompat.getColor(itemView.context, R.color.colorRed)
            binding.pbDownload.apply {
                progressWidth = 3
                setProgressColor(color, color, color)
            }
        }

        // 0 = not downloaded, 1 = downloading, 2 = downloaded, 3 = loading, 4 = error
        fun setStatusDownload(value: Int) {
            // A value outside 0 to 4 leaves the views as they were; onBindViewHolder only ever
            // passes 0, 2 or 4.
            when (value) {
                0 -> {
                    // The ring and icon are set again on every entry into state 0: white in night
                    // mode, black otherwise.
                    binding.ivDownload.background = ContextCompat.getDrawable(
                        itemView.context,
                        if (isNightMode) R.drawable.bg_circle_stroke_white
                        else R.drawable.bg_circle_stroke_black
                    )
                    binding.ivDownload.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_download_2
                        )
                    )

                    binding.ivDownload.visibility = View.VISIBLE
                    binding.kvLoading.visibility = View.GONE
                    binding.pbDownload.visibility = View.GONE
                    binding.ivCheck.visibility = View.GONE
                    binding.ivRemove.visibility = View.INVISIBLE
                    binding.btnReload.visibility = View.GONE
                }
                1 -> {
                    binding.ivDownload.visibility = View.INVISIBLE
                    binding.kvLoading.visibility = View.GONE
                    binding.pbDownload.visibility = View.VISIBLE
                    binding.ivCheck.visibility = View.GONE
                    binding.ivRemove.visibility = View.INVISIBLE
                    binding.btnReload.visibility = View.GONE
                }
                2 -> {
                    // States 2 and 4 share ivCheck with different images, so state 2 must restore
                    // the checked image after a recycled holder showed the wrong one.
                    binding.ivCheck.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_checked
                        )
                    )

                    binding.ivDownload.visibility = View.INVISIBLE
                    binding.kvLoading.visibility = View.GONE
                    binding.pbDownload.visibility = View.GONE
                    binding.ivCheck.visibility = View.VISIBLE
                    binding.ivRemove.visibility = View.VISIBLE
                    binding.btnReload.visibility = View.GONE
                }
                3 -> {
                    binding.ivDownload.visibility = View.INVISIBLE
                    binding.kvLoading.visibility = View.VISIBLE
                    binding.pbDownload.visibility = View.GONE
                    binding.ivCheck.visibility = View.GONE
                    binding.ivRemove.visibility = View.INVISIBLE
                    binding.btnReload.visibility = View.GONE
                }
                4 -> {
                    // The error state reuses ivCheck with the wrong image and adds reload, while
                    // remove stays hidden.
                    binding.ivCheck.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_wrong_44
                        )
                    )

                    binding.ivDownload.visibility = View.INVISIBLE
                    binding.kvLoading.visibility = View.GONE
                    binding.pbDownload.visibility = View.GONE
                    binding.ivCheck.visibility = View.VISIBLE
                    binding.ivRemove.visibility = View.INVISIBLE
                    binding.btnReload.visibility = View.VISIBLE
                }
            }
        }
    }
}
