/*
 * Shows the matched words of a definition game, one row per word. Each row plays an entry
 * animation when its holder is created. A tap plays a press-scale animation before passing the
 * word to itemClick. The caller grows the list by handing the new list and the inserted position
 * to notifyAdd.
 */
package com.belmevex.migiihsk.view.adapter.theory.game

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemGameDefineTheory2Binding
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

import java.util.ArrayList

/**
 * Each row shows the word in bold followed by its short meaning. A tap reports the word.
 */
class AdapterGameDefineMatched(
    private var listTheory: ArrayList<TheoryVocabObject>,
    val itemClick: StringCallback?,
) : RecyclerView.Adapter<AdapterGameDefineMatched.MyViewHolder>() {

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemGameDefineTheory2Binding.bind(view)
        /**
         * Each holder loads its own Animation instance, so rows started together do not share one
         * animation's state.
         */
        val animation: Animation =
            AnimationUtils.loadAnimation(view.context, R.anim.add_item_alpha_tran)!!

        /**
         * This runs once per created holder, not on every bind. A recycled row does not replay the
         * entry animation.
         */
        init {
            view.startAnimation(animation)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The row is inflated unattached, and MyViewHolder binds its views from it.
        val itemView = layoutInflater.inflate(R.layout.item_game_define_theory_2, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Positions at or beyond the list size leave the row unbound.
        if (position < itemCount) {
            val theoryObject = listTheory[position]

            // The word and meaning go into the HTML string as they are. Any markup characters in
            // them are parsed as HTML.
            holder.binding.tvItem.text =
                HtmlCompat.fromHtml("<b>${theoryObject.word}</b>: ${theoryObject.shortMean}", HtmlCompat.FROM_HTML_MODE_COMPACT)

            // The listener is replaced on each bind, so a recycled row always reports its current
            // item's word.
            holder.itemView.setOnClickListener { view->
                AnimationHelper.scaleAnimation(view, VoidCallback {
                    // Reported after the press animation ends. The word may be null.
                    itemClick?.execute(theoryObject.word)
                }, 0.96f)
            }
        }
    }

    override fun getItemCount(): Int {
        return listTheory.size
    }

    /**
     * Announces only an insertion at `pos`. The new list must equal the old one with a single item
     * added there.
     */
    fun notifyAdd(listTheory: ArrayList<TheoryVocabObject>, pos: Int) {
        // This keeps the caller's list by reference rather than copying it. Later changes to that
        // list appear on the next bind.
        this.listTheory = listTheory
        // Existing rows are not rebound here, so they keep their bound text until they are
        // recycled.
        notifyItemInserted(pos)
    }
}
