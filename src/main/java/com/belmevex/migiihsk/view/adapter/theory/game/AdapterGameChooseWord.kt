/*
 * Shows a list of candidate words as a RecyclerView of cards for a choose-the-word game. Each bind
 * writes the word and picks a card background from isShowAnswer, the row's isClicked flag and a
 * case-insensitive match against wordCorrect. A tap plays a scale animation; when it finishes, the
 * word goes to speakerCallback, and the row position goes to itemClick only while answers are
 * hidden. setShowAnswer swaps in the caller's list and redraws every row to reveal the result.
 */
package com.belmevex.migiihsk.view.adapter.theory.game

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemGameChooseWordBinding
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

import java.util.ArrayList

class AdapterGameChooseWord(
    private val context: Context,
    private var listTheory: ArrayList<TheoryVocabObject>,
    val itemClick: IntegerCallback?,
    val speakerCallback: StringCallback?,
    private val wordCorrect: String,
    private val isNightMode: Boolean
) : RecyclerView.Adapter<AdapterGameChooseWord.MyViewHolder>() {
    /**
     * Read on every bind and every tap. Assigning it directly does not redraw rows that are
     * already shown; setShowAnswer also calls notifyDataSetChanged.
     */
    var isShowAnswer: Boolean = false

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemGameChooseWordBinding.bind(view)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemView = layoutInflater.inflate(R.layout.item_game_choose_word, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Only binds positions that are inside the current list.
        if (position < itemCount) {
            val theoryObject = listTheory[position]

            holder.binding.tvItem.text = theoryObject.word

            // Once answers are shown, the correct word is highlighted whether or not it was
            // tapped. A tapped wrong word turns red, and the remaining rows keep the normal look.
            if(isShowAnswer) {
                // Case-insensitive match, so with wordCorrect "Ni" a row whose word is "ni" counts
                // as correct.
                if(theoryObject.word!!.equals(wordCorrect, true)) {
                    holder.binding.cardTitle.background = DrawableHelper.rectangle(
                        context,
                        if(isNightMode) R.color.colorBackgroundChild_Night else R.color.colorGray_9,
                        R.color.colorPrimary,
                        2.0f,
                        30.0f
                    )
                } else if(theoryObject.isClicked) {
                    holder.binding.cardTitle.background = DrawableHelper.rectangle(
                        context,
                        R.color.colorRed,
                        30.0f
                    )
                } else {
                    holder.binding.cardTitle.background = DrawableHelper.rectangle(
                        context,
                        if(isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite,
                        R.color.colorGray_3,
                        1.0f,
                        30.0f
                    )
                }
            } else {
                holder.binding.cardTitle.background = DrawableHelper.rectangle(
                    context,
                    if(isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite,
                    R.color.colorGray_3,
                    1.0f,
                    30.0f
                )
            }

            // The listener is replaced on every bind, so it always sees the row's current word and
            // position.
            holder.itemView.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, VoidCallback {
                    // A null word is sent to the speaker as an empty string.
                    speakerCallback?.execute(theoryObject.word ?: "")
                    // Checked when the animation ends, not when the tap happens. A tap that starts
                    // just before answers are revealed is therefore not reported.
                    if(!isShowAnswer) {
                        itemClick?.execute(position)
                    }
                }, 0.96f)
            }
        }
    }

    override fun getItemCount(): Int {
        return listTheory.size
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds all rows so the new answer
     * state takes effect.
     */
    fun setShowAnswer(listTheory: ArrayList<TheoryVocabObject>, value: Boolean) {
        this.isShowAnswer = value
        this.listTheory = listTheory
        notifyDataSetChanged()
    }
}
