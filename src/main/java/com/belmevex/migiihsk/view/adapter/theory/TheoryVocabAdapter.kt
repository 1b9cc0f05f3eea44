/*
 * RecyclerView adapter that shows a lesson's vocabulary as cards and passes taps on them to the
 * given callbacks. Each card shows the word with pinyin in ruby markup, optional bracketed cnVi
 * and zhuyin lines, the meaning, the note, a save star and a selection overlay. onBindViewHolder
 * hands the row's object to MyViewHolder.setData, which resets the texts and listeners on every
 * bind. The adapter-level isChoosing flag decides whether a tap opens the word or toggles its game
 * selection. The setter methods replace the list, the saved-word list or the flag, then redraw
 * either every row or a single row.
 */
package com.belmevex.migiihsk.view.adapter.theory

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemVocabularyBinding
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.viewmodel.listener.AddNoteCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper.Companion.scaleAnimation
import com.google.gson.Gson
import java.util.Locale

/**
 * Every callback is nullable and is called with ?., so a null callback makes that action do
 * nothing. The unstar icon follows the isNightMode argument, while the card background follows
 * preferenceHelper.isNightMode.
 */
class TheoryVocabAdapter(
    val context: Context,
    private var vocabList: List<TheoryVocabObject>,
    private var listVocabSaved: ArrayList<String>,
    private val speakerListener: StringCallback?,
    private val itemClickListener: StringCallback?,
    private val itemClickSave: IntegerCallback?,
    val noteClickListener: AddNoteCallback?,
    val itemChooseGameClick: IntegerBooleanCallback?,
    private val isNightMode: Boolean?,
    private val lesson: Int?,
    private val preferenceHelper: PreferenceHelper,
    private val globalHelper: GlobalHelper,
    private val itemClickReport: IntegerDoubleCallback?
) :
    RecyclerView.Adapter<TheoryVocabAdapter.MyViewHolder>() {

    /**
     * Selection mode for the game. Only the two-argument setNewData and setChoosing change it, and
     * the item click listener reads it at tap time.
     */
    private var isChoosing = false

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding: ItemVocabularyBinding = ItemVocabularyBinding.bind(view)

        /**
         * Computed once per holder and reused as the word's letter spacing on every bind.
         */
        val dp4 = GlobalHelper().convertDpToPixel(4, itemView.context)

        @SuppressLint("SetTextI18n")
        fun setData(
            position: Int,
            vocabObject: TheoryVocabObject,
            speakerListener: StringCallback?,
            itemClickListener: StringCallback?,
            itemClickSave: IntegerCallback?,
            listVocabSaved: ArrayList<String>,
            itemClickReport: IntegerDoubleCallback?
        ) {
            binding.apply {

                // The background is chosen again on each bind because a recycled view may still
                // carry another row's state.
                itemView.background =
                    ContextCompat.getDrawable(
                        root.context,
                        if(preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_16
                        else R.drawable.bg_white_radius_16
                    )

                if (!vocabObject.cnVi.isNullOrEmpty()) {
                    tvCn.text = "[${vocabObject.cnVi}]"
                    tvCn.visibility = VISIBLE
                } else {
                    tvCn.visibility = GONE
                }

                if (!vocabObject.zhuyin.isNullOrEmpty()) {
                    tvZhuyin.text = "[${vocabObject.zhuyin}]"
                    tvZhuyin.visibility = VISIBLE
                } else {
                    tvZhuyin.visibility = GONE
                }

                // A null word or pinyin becomes an empty string. For example, word "你好" with
                // pinyin "nǐ hǎo" gives "<ruby>你好<rt>nǐ hǎo</rt></ruby>", which html2Furigana
                // turns into the displayed text.
                val text =
                    "<ruby>${vocabObject.word ?: ""}<rt>${vocabObject.piyin ?: ""}</rt></ruby>"

                tvWord.text = GlobalHelper().html2Furigana(text)
                tvWord.setLineSpacing(20f)
                tvWord.setTextSpacing(dp4.toFloat())

                // A null meaning shows as empty text. Otherwise the first letter is capitalised in
                // the default locale, so "hello" becomes "Hello".
                tvMean.text = (vocabObject.shortMean ?: "").capitalize(Locale.getDefault())

                // When the note is empty, the field shows the underlined add-note prompt as a tap
                // target instead.
                if (vocabObject.note.isEmpty()) {
                    tvNote.text = HtmlCompat.fromHtml(
                        "<u>${context.getString(R.string.add_note)}</u>",
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                } else {
                    tvNote.text = vocabObject.note
                }

                // Brings the overlay and speaker back in line with the stored selection, since
                // views are recycled.
                if (vocabObject.isChooseGame) {
                    relativeChoose.visibility = VISIBLE
                    btnSpeaker.visibility = INVISIBLE
                } else {
                    relativeChoose.visibility = GONE
                    btnSpeaker.visibility = VISIBLE
                }

                // The note callback fires only when the word is non-null, and it gets the row
                // position and the current note.
                tvNote.setOnClickListener {
                    scaleAnimation(it, VoidCallback {
                        vocabObject.word?.let { word ->
                            noteClickListener?.execute(position, word, vocabObject.note)
                        }
                    }, 0.96f)
                }

                btnSpeaker.setOnClickListener {
                    scaleAnimation(it, VoidCallback {
                        speakerListener?.execute(vocabObject.word)
                    }, 0.96f)
                }

                // The star is filled when the saved list contains the word. A null word is looked
                // up as null.
                btnSave.setImageDrawable(
                    ContextCompat.getDrawable(
                        root.context,
                        if (listVocabSaved.contains(vocabObject.word)) {
                            R.drawable.ic_star
                        } else {
                            if (isNightMode == true) R.drawable.ic_unstar_white else R.drawable.ic_unstar_black
                        }
                    )
                )

                btnReport.setOnClickListener {
                    scaleAnimation(it, VoidCallback {
                        itemClickReport?.execute(position, vocabObject.id)
                    }, 0.96f)
                }

                // The listener checks isChoosing when tapped, not when bound, so a mode change
                // reaches every row at once. In selection mode the views switch at once,
                // vocabObject.isChooseGame is left unchanged here, and the callback receives the
                // value from before the tap. Outside selection mode, the whole object goes to the
                // callback as Gson JSON.
                itemView.setOnClickListener {
                    if (isChoosing) {
                        if (vocabObject.isChooseGame) {
                            btnSpeaker.visibility = VISIBLE
                            relativeChoose.visibility = GONE
                        } else {
                            btnSpeaker.visibility = INVISIBLE
                            val animation: Animation =
                                AnimationUtils.loadAnimation(context, R.anim.slide_in_right_100)
                            relativeChoose.visibility = VISIBLE
                            relativeChoose.startAnimation(animation)
                        }
                        itemChooseGameClick?.execute(position, vocabObject.isChooseGame)
                    } else {
                        scaleAnimation(it, VoidCallback {
                            itemClickListener?.execute(Gson().toJson(vocabObject))
                        }, 0.96f)
                    }
                }

                // A long-press toggles the selection whatever isChoosing is, after the scale
                // animation. Returning true consumes the event, so no ordinary click follows.
                itemView.setOnLongClickListener {
                    scaleAnimation(it, VoidCallback {
                        if (vocabObject.isChooseGame) {
                            btnSpeaker.visibility = VISIBLE
                            relativeChoose.visibility = GONE
                        } else {
                            btnSpeaker.visibility = INVISIBLE
                            val animation: Animation =
                                AnimationUtils.loadAnimation(context, R.anim.slide_in_right_100)
                            relativeChoose.visibility = VISIBLE
                            relativeChoose.startAnimation(animation)
                        }
                        itemChooseGameClick?.execute(position, vocabObject.isChooseGame)
                    }, 0.96f)
                    true
                }

                // Only the position is reported. The star changes only when the caller sends back
                // a new list through setNewListVocabSavedPos.
                btnSave.setOnClickListener {
                    itemClickSave?.execute(position)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged", "InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val vi =
            LayoutInflater.from(parent.context).inflate(R.layout.item_vocabulary, parent, false)
        return MyViewHolder(vi)
    }

    /**
     * A null lesson appears in the preference key as the text "null".
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Store the word count of this lesson for the current HSK level
        if (position == 0) preferenceHelper.setInt(
            "vocab-size-${preferenceHelper.levelHSK}-${lesson}",
            vocabList.size
        )
        if (position < itemCount)
            holder.setData(
                position,
                vocabList[position],
                speakerListener,
                itemClickListener,
                itemClickSave,
                listVocabSaved,
                itemClickReport
            )
    }

    override fun getItemCount(): Int {
        return vocabList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(vocabList: List<TheoryVocabObject>) {
        // The list passed in must really be an ArrayList, or this cast throws ClassCastException.
        this.vocabList = vocabList as ArrayList<TheoryVocabObject>
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(vocabList: List<TheoryVocabObject>, isChoosing: Boolean) {
        // Unlike the one-argument overload, this one stores the list without a cast and redraws
        // all rows.
        this.vocabList = vocabList
        this.isChoosing = isChoosing
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNewListVocabSavedPos(listVocabSaved: ArrayList<String>, position: Int) {
        // Only the given row is redrawn, so rows whose saved state changed elsewhere keep their
        // old star until they are bound again.
        this.listVocabSaved = listVocabSaved
        notifyItemChanged(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNewDataPos(vocabList: List<TheoryVocabObject>, position: Int) {
        // Same ArrayList requirement as in setNewData, but only the given position is redrawn.
        this.vocabList = vocabList as ArrayList<TheoryVocabObject>
        notifyItemChanged(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setChoosing(vocabList: List<TheoryVocabObject>, isChoosing: Boolean, position: Int) {
        // Redrawing one row is enough for the mode switch because click listeners read isChoosing
        // live. The other rows' overlays stay as they were last bound.
        this.vocabList = vocabList
        this.isChoosing = isChoosing
        notifyItemChanged(position)
    }

    /**
     * Lets the caller check the current mode, for example before choosing between a tap and a
     * long-press path.
     */
    fun getChoosing() = isChoosing
}
