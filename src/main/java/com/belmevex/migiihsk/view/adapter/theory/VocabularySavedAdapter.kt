/*
 * Binds vocabulary entries into expandable list rows, each showing the word, its pinyin in corner
 * brackets, a short meaning, a note line and a saved-star icon. At most one row is expanded at a
 * time: prevItem records the row last toggled and isShow says whether it is open, and a header or
 * arrow tap updates both and then rebinds the old and new rows. While isChoosing is set, header
 * taps instead toggle a selection overlay and report the row to the game-choice callback, leaving
 * the expansion state alone. Speaker, save, note and detail taps pass the word, the position or a
 * JSON copy of the entry to the constructor callbacks, and the setters swap lists or flags and
 * request rebinds.
 */
package com.belmevex.migiihsk.view.adapter.theory

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemVocaSavedBinding
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.viewmodel.listener.AddNoteCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson

class VocabularySavedAdapter(
    val context: Context,
    private var listVocabulary: List<TheoryVocabObject>,
    private var speakerListener: StringCallback?,
    private var itemClick: IntegerCallback?,
    internal var detailWordCallback: StringCallback?,
    private var listVocabSaved: ArrayList<String>,
    internal val noteClickListener: AddNoteCallback?,
    private val itemChooseGameClick: IntegerBooleanCallback?,
    private val isNightMode: Boolean
    ) : RecyclerView.Adapter<VocabularySavedAdapter.MyViewHolder>() {

    /**
     * Position of the row last opened by a header or arrow tap, or -1 for none; setNewData resets
     * it so no stale row stays expanded after a list swap.
     */
    private var prevItem = -1
    /**
     * Whether the row at prevItem is currently expanded; a repeated tap on that same row flips it.
     */
    private var isShow = false
    /**
     * Choice mode: while true, header taps select rows for a game instead of expanding them, and
     * collapsed rows hide the right arrow.
     */
    private var isChoosing = false


    /**
     * Binds the item_voca_saved views once per inflated row, so later binds reuse the same
     * lookups.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemVocaSavedBinding = ItemVocaSavedBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val cellForRow = inflater.inflate(R.layout.item_voca_saved, parent, false)
        return MyViewHolder(cellForRow)
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // A bind for a position past the end of the current list leaves the row's views and
        // listeners as they were.
        if (listVocabulary.size > position) {
            val theoryVocabObject = listVocabulary[position]

            holder.binding.cardExpand.background = DrawableHelper.rectangle(
                context,
                if (isNightMode) R.color.colorBackgroundChild_Night else R.color.colorBackgroundChild_Day,
                floatArrayOf(20f, 20f, 20f, 20f, 0f, 0f, 0f, 0f)
            )
            holder.binding.btnDetail.background = ContextCompat.getDrawable(context, R.drawable.bg_green_4)
            // The star shows only when the word is found in listVocabSaved by exact string match;
            // otherwise the unmarked icon is used.
            holder.binding.btnSave.setImageDrawable(
                if (listVocabSaved.contains(theoryVocabObject.word))
                    ContextCompat.getDrawable(context, R.drawable.ic_star) else
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_unmark_2
                    )
            )

            holder.binding.tvWord.text = theoryVocabObject.word

            // Pinyin and meaning are shown only when present. When they are empty, the view is
            // cleared and hidden.
            if (!theoryVocabObject.piyin.isNullOrEmpty()) {
                holder.binding.tvPro.text = "「" + theoryVocabObject.piyin + "」"
                holder.binding.tvPro.visibility = View.VISIBLE
            } else {
                holder.binding.tvPro.text = ""
                holder.binding.tvPro.visibility = View.GONE
            }
            if (!theoryVocabObject.shortMean.isNullOrEmpty()) {
                holder.binding.tvMean.text = theoryVocabObject.shortMean
                holder.binding.tvMean.visibility = View.VISIBLE
            } else {
                holder.binding.tvMean.text = ""
                holder.binding.tvMean.visibility = View.GONE
            }

            // Both branches set every state-dependent view because recycled holders may still
            // carry the expanded or overlay state of another position.
            if (prevItem == position && isShow) {
                holder.binding.cardExpand.visibility = View.VISIBLE
                holder.binding.relativeChoose.visibility = View.GONE
                holder.binding.ivRight.visibility = View.GONE
                holder.binding.btnSave.visibility = View.VISIBLE
                holder.binding.btnSpeaker.visibility = View.VISIBLE
                holder.binding.ivStart.background = ContextCompat.getDrawable(context, R.drawable.bg_green_4)
            } else {
                holder.binding.cardExpand.visibility = View.GONE
                holder.binding.ivRight.visibility = View.VISIBLE
                holder.binding.btnSave.visibility = View.GONE
                holder.binding.btnSpeaker.visibility = View.GONE
                holder.binding.ivStart.background = ContextCompat.getDrawable(context, R.drawable.bg_yellow_v5)
                if (theoryVocabObject.isChooseGame) {
                    holder.binding.relativeChoose.visibility = View.VISIBLE
                } else {
                    holder.binding.relativeChoose.visibility = View.GONE
                }
                // In choice mode this overrides the VISIBLE set a few lines above, so collapsed
                // rows show no arrow.
                if (isChoosing) {
                    holder.binding.ivRight.visibility = View.GONE
                } else {
                    holder.binding.ivRight.visibility = View.VISIBLE
                }
            }

            // An empty note shows an underlined add-note prompt built from HTML instead of blank
            // text.
            if (theoryVocabObject.note.isEmpty()) {
                holder.binding.tvNote.text = HtmlCompat.fromHtml(
                    "<u>" + context.getString(R.string.add_note) + "</u>",
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            } else {
                holder.binding.tvNote.text = theoryVocabObject.note
            }
            // Position and entry are captured at bind time; the note callback runs only when the
            // word is non-null.
            holder.binding.tvNote.setOnClickListener { v ->
                AnimationHelper.scaleAnimation(v, VoidCallback {
                    theoryVocabObject.word?.let {
                        noteClickListener?.execute(position, it, theoryVocabObject.note)
                    }
                },0.96f)
            }

            // In choice mode the overlay is flipped from the entry's current isChooseGame flag,
            // which this tap does not change, so the callback gets the value from before the tap.
            // For example, with isChooseGame false the overlay slides in and the callback receives
            // (position, false); the caller must update the list, for example through setChoosing.
            holder.binding.itemHeader.setOnClickListener {
                if (isChoosing){
                    if (theoryVocabObject.isChooseGame){
                        holder.binding.relativeChoose.visibility = View.GONE
                    } else {
                        val loadAnimationRight: Animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left_100)
                        holder.binding.relativeChoose.visibility = View.VISIBLE
                        holder.binding.relativeChoose.startAnimation(loadAnimationRight)
                    }
                    itemChooseGameClick?.execute(position, theoryVocabObject.isChooseGame)
                } else {
                    // Example: row 2 is open and row 5 is tapped, so isShow becomes true, rows 2
                    // and 5 are rebound and prevItem becomes 5, which makes row 2 collapse.
                    // Tapping row 5 again sets isShow to false and collapses it.
                    if (prevItem != position) {
                        isShow = true
                        if (prevItem >= 0) {
                            notifyItemChanged(prevItem)
                        }
                        notifyItemChanged(position)
                        prevItem = position
                    } else {
                        isShow = !isShow
                        notifyItemChanged(position)
                    }
                }
            }
            holder.binding.btnSpeaker.setOnClickListener {
                speakerListener?.execute(theoryVocabObject.word)
            }
            holder.binding.btnSave.setOnClickListener{
                // Only the position is reported; the star changes once the caller passes a new
                // saved list through setNewListVocabSavedPos.
                itemClick?.execute(position)
            }
            // Same toggle as the header tap outside choice mode, but it does not check isChoosing.
            holder.binding.ivRight.setOnClickListener {
                if (prevItem != position) {
                    isShow = true
                    if (prevItem >= 0) {
                        notifyItemChanged(prevItem)
                    }
                    notifyItemChanged(position)
                    prevItem = position
                } else {
                    isShow = !isShow
                    notifyItemChanged(position)
                }
            }
            holder.binding.btnDetail.setOnClickListener { v ->
                AnimationHelper.scaleAnimation(v, VoidCallback {
                    // The whole entry is serialized with a fresh Gson instance before it reaches
                    // the detail callback.
                    detailWordCallback?.execute(Gson().toJson(theoryVocabObject))
                },0.96f)
            }
        }
    }

    override fun getItemCount(): Int {
        return listVocabulary.size
    }

    /**
     * Only the given position is rebound, so other visible rows keep the star icons from their
     * earlier binds until they are rebound.
     */
    fun setNewListVocabSavedPos(
        listVocabSaved: ArrayList<String>,
        position: Int
    ) {
        this.listVocabSaved = listVocabSaved
        notifyItemChanged(position)
    }

    /**
     * Rebinds only the given position; the expansion and choice state are left unchanged.
     */
    fun setNewDataPos(vocabList: List<TheoryVocabObject>, position: Int) {
        listVocabulary = vocabList as ArrayList<TheoryVocabObject>
        notifyItemChanged(position)
    }

    /**
     * Full reset: no row stays expanded, choice mode is replaced, and every row is redrawn.
     */
    fun setNewData(
        vocabList: ArrayList<TheoryVocabObject>,
        isChoosing: Boolean
    ) {
        prevItem = -1
        isShow = false
        this.listVocabulary = vocabList
        this.isChoosing = isChoosing
        notifyDataSetChanged()
    }

    /**
     * Only the given position is rebound, so other visible rows keep the arrow and overlay state
     * from their last bind until they are rebound.
     */
    fun setChoosing(
        vocabList: ArrayList<TheoryVocabObject>,
        isChoosing: Boolean, position: Int
    ) {
        this.listVocabulary = vocabList
        this.isChoosing = isChoosing
        notifyItemChanged(position)
    }

    fun getChoosing(): Boolean {
        return isChoosing
    }
}
