/*
 * Shows a flat list of ebook entries in a RecyclerView, where each entry's isTitle and isLoading
 * flags pick one of three row kinds: a section header, a loading placeholder or an ebook card.
 * getItemViewType feeds both onCreateViewHolder and onBindViewHolder, so an entry's flags decide
 * both which layout is inflated and how it is bound. Ebook cards read the device language and
 * night mode from PreferenceHelper and send taps to the constructor callbacks along with their row
 * position. The list is swapped through updateDataList or updateDataItem, while notifyAddMore
 * relies on the caller having already appended the rows.
 */
package com.belmevex.migiihsk.view.adapter.ebook

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemEbookBinding
import com.belmevex.migiihsk.databinding.ItemLoadingBinding
import com.belmevex.migiihsk.databinding.ItemTitleEbookBinding
import com.belmevex.migiihsk.model.ebook.EbookObject
import com.belmevex.migiihsk.viewmodel.enum_class.EbookDownloadState
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

/**
 * Holds the list by reference and replaces it only in the two update methods; the five click
 * callbacks and the preference helper are handed unchanged to each ebook card when it is bound.
 */
@Suppress("UNREACHABLE_CODE")
class EbookAdapter(
    private var dataList: List<EbookObject.Ebooks>,
    private val itemClick: IntegerDoubleCallback,
    private val favoriteClick: IntegerCallback,
    private val downloadClick: IntegerDoubleCallback,
    private val deleteClick: IntegerCallback,
    private val browseFilesCallBack: IntegerCallback,
    private val preferenceHelper: PreferenceHelper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Swaps in the new list and makes RecyclerView rebind every visible row, with no per-item
     * diff.
     */
    fun updateDataList(newDataList: ArrayList<EbookObject.Ebooks>) {
        dataList = newDataList
        notifyDataSetChanged()
    }

    /**
     * Only pos is reported as changed, so the new list must match the old one in size and in every
     * other row, or the other rows keep stale content until they are rebound.
     */
    fun updateDataItem(newDataList: ArrayList<EbookObject.Ebooks>, pos: Int) {
        this.dataList = newDataList
        notifyItemChanged(pos)
    }

    fun notifyAddMore(listMore: ArrayList<EbookObject.Ebooks>) {
        // The start index is dataList.size - listMore.size and dataList is not replaced here, so the caller
        // must already have put the new rows into the list this adapter holds before calling and pass
        // only those rows. With 10 rows and 5 added, positions 10 to 14 are reported as inserted.
        notifyItemRangeInserted(dataList.size - listMore.size, listMore.size)
    }

    /**
     * Any view type other than 0 or 1 falls through to the ebook card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                ViewHolder(ItemTitleEbookBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            1 -> {
                ViewHolder2(ItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            else -> {

                ViewHolder3(ItemEbookBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    // 0 = section title, 1 = loading row, 2 = ebook item
    override fun getItemViewType(position: Int): Int {
        return when {
            // isTitle is tested before isLoading, so an entry with both flags set is shown as a
            // header.
            dataList[position].isTitle -> {
                0
            }

            dataList[position].isLoading -> {
                1
            }

            else -> {
                2
            }
        }
    }

    /**
     * The holder type checks mean a holder of the wrong class binds nothing and keeps whatever it
     * showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            getItemViewType(position) == 0 -> {
                if (holder is ViewHolder) {
                    holder.onBind(dataList[position], preferenceHelper)
                }
            }

            getItemViewType(position) == 1 -> {
                if (holder is ViewHolder2) {
                    holder.onBind()
                }
            }

            else -> {
                if (holder is ViewHolder3) {
                    holder.onBind(
                        dataList[position],
                        position,
                        itemClick,
                        favoriteClick,
                        downloadClick,
                        deleteClick,
                        browseFilesCallBack,
                        preferenceHelper
                    )
                }
            }
        }
    }

    /**
     * Header row that shows only the section name from typeLang.
     */
    class ViewHolder(val binding: ItemTitleEbookBinding) : RecyclerView.ViewHolder(binding.root) {

        fun onBind(obj: EbookObject.Ebooks, preferenceHelper: PreferenceHelper) {
            // Only the exact value "vi" selects Vietnamese text; every other value, null included,
            // uses English, and a null typeLang sets a null text.
            if (preferenceHelper.languageDevice == "vi") {
                binding.tvTitle.text = obj.typeLang?.vi
            } else {
                binding.tvTitle.text = obj.typeLang?.en
            }
        }
    }

    class ViewHolder2(val binding: ItemLoadingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The loading row has no per-item data, so binding does nothing.
         */
        fun onBind() {

        }
    }

    /**
     * The card receives its callbacks on each bind instead of storing them, so the listeners set
     * below always use the current adapter's callbacks.
     */
    class ViewHolder3(val binding: ItemEbookBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun onBind(
            obj: EbookObject.Ebooks,
            position: Int,
            itemClick: IntegerDoubleCallback,
            favoriteClick: IntegerCallback,
            downloadClick: IntegerDoubleCallback,
            deleteClick: IntegerCallback,
            browseFilesCallBack: IntegerCallback,
            preferenceHelper: PreferenceHelper
        ) {
            // Set on every bind because holders are recycled between items and night mode may have
            // changed since the last bind.
            binding.root.background = ContextCompat.getDrawable(
                binding.root.context,
                if (preferenceHelper.isNightMode == true) R.drawable.bg_black_child_radius_30
                else R.drawable.bg_white_radius_30
            )

            // DiskCacheStrategy.ALL lets Glide keep both the downloaded cover and its resized
            // version on disk, so scrolling back to a card reloads from cache.
            Glide.with(binding.root.context)
                .load(obj.coverImgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivEbook)

            if (preferenceHelper.languageDevice == "vi") {
                binding.tvTitleBook.text = obj.name?.vi
                binding.tvAuthor.text = obj.author?.vi
            } else {
                binding.tvTitleBook.text = obj.name?.en
                binding.tvAuthor.text = obj.author?.en
            }

            // Null counts as free, and only exactly 0 shows the premium badge; for example isFree
            // 1 or 2 gives "free" in the primary colour, while 0 gives "premium" in orange.
            if (obj.isFree == null || obj.isFree != 0) {
                binding.tvStatus.text = binding.root.context.getString(R.string.free)
                binding.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.colorPrimary
                    )
                )
                binding.tvStatus.background = ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.bg_primary_child_radius_30
                )
            } else {
                binding.tvStatus.text = binding.root.context.getString(R.string.premium)
                binding.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.colorOrange
                    )
                )
                binding.tvStatus.background = ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.bg_orange_child_radius_30
                )
            }

            // Same rule as isFree: null or any nonzero value shows the red heart, and only 0 shows
            // the empty heart, in white for night mode or the normal unfavourite icon otherwise.
            if (obj.isFavourite == null || obj.isFavourite != 0) {
                binding.ivFavorite.setImageResource(R.drawable.ic_favorite_red)
            } else {
                if (preferenceHelper.isNightMode == true) {
                    binding.ivFavorite.setImageResource(R.drawable.ic_favorite_white)
                } else {
                    binding.ivFavorite.setImageResource(R.drawable.ic_unfavorite)
                }
            }

            // A null progress shows as an empty bar and "0%"; the same value drives both the bar
            // and the label.
            binding.pbProcess.progress = obj.progress ?: 0
            binding.tvProcess.text = "${obj.progress ?: 0}%"

            // Each handled state sets the label, the spinner visibility, the animation and the
            // enabled flag together; any other state, null included, leaves these views as they
            // are.
            when (obj.downloadPdfState) {
                EbookDownloadState.NOT_STARTED -> {
                    binding.tvDownload.text = binding.root.context.getString(R.string.download)
                    binding.tvDownload.visibility = View.VISIBLE
                    binding.viewLottieDownload.visibility = View.GONE
                    binding.lottieDownload.cancelAnimation()
                    binding.btnDownload.isEnabled = true
                }

                // The label is hidden rather than changed, a looping Lottie spinner is shown in
                // its place, and the button is disabled so no download action can be triggered
                // while this state lasts.
                EbookDownloadState.DOWNLOADING -> {
                    binding.tvDownload.visibility = View.GONE
                    binding.viewLottieDownload.visibility = View.VISIBLE
                    binding.lottieDownload.setAnimation(R.raw.lottie_loading_result_ai_score)
                    binding.lottieDownload.loop(true)
                    binding.lottieDownload.speed = 1.0f
                    binding.lottieDownload.playAnimation()
                    binding.btnDownload.isEnabled = false
                }

                // A downloaded file turns the same button into a delete action, which matches the
                // deleteClick branch in the click handler below.
                EbookDownloadState.COMPLETED -> {

                    binding.tvDownload.text =
                        binding.root.context.getString(R.string.delete)

                    binding.tvDownload.visibility = View.VISIBLE
                    binding.viewLottieDownload.visibility = View.GONE
                    binding.lottieDownload.cancelAnimation()
                    binding.btnDownload.isEnabled = true
                }

                // The button now offers file browsing, which is routed to browseFilesCallBack on
                // tap.
                EbookDownloadState.CANREAD -> {

                    binding.tvDownload.text =
                        binding.root.context.getString(R.string.browse_file)

                    binding.tvDownload.visibility = View.VISIBLE
                    binding.viewLottieDownload.visibility = View.GONE
                    binding.lottieDownload.cancelAnimation()
                    binding.btnDownload.isEnabled = true
                }

                else -> {
                }
            }

            // position is the value given to this bind, not a live lookup, so it stays correct
            // only while no rows before it are inserted or removed without a rebind.
            binding.ivFavorite.setOnClickListener {
                AnimationHelper.scaleAnimation(it, (object : VoidCallback {
                    override fun execute() {
                        favoriteClick.execute(position)
                    }
                }), 0.96f)
            }

            binding.btnDownload.setOnClickListener {
                AnimationHelper.scaleAnimation(it, (object : VoidCallback {
                    override fun execute() {
                        // The state is read from obj at tap time rather than bind time, so the
                        // action follows the object's current state; NOT_STARTED sends position
                        // and isFree to downloadClick, COMPLETED deletes, CANREAD browses, and any
                        // other state does nothing.
                        when (obj.downloadPdfState) {
                            EbookDownloadState.NOT_STARTED -> {
                                downloadClick.execute(position, obj.isFree)
                            }

                            EbookDownloadState.COMPLETED -> {
                                deleteClick.execute(position)
                            }

                            EbookDownloadState.CANREAD -> {
                                browseFilesCallBack.execute(position)
                            }

                            else -> {
                            }
                        }
                    }
                }), 0.96f)
            }

            // The learn button and the whole card both send itemClick with the position and
            // isFree, so tapping either one triggers the same action.
            binding.btnLearn.setOnClickListener {
                AnimationHelper.scaleAnimation(it, (object : VoidCallback {
                    override fun execute() {
                        itemClick.execute(position, obj.isFree)
                    }
                }), 0.96f)
            }

            binding.root.setOnClickListener {
                AnimationHelper.scaleAnimation(it, (object : VoidCallback {
                    override fun execute() {
                        itemClick.execute(position, obj.isFree)
                    }
                }), 0.96f)
            }

        }
    }
}
