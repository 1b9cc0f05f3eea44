/*
 * Binds grammar entries to cards and links each card to preference values keyed by HSK level,
 * lesson and grammar id. On each bind, a card reads whether its entry is stored as checked and
 * whether its id is in the saved list, and uses these to pick the check mark and the star icon.
 * Tapping a card marks the entry checked, adds one to a per-lesson counter, and after a scale
 * animation passes the entry as JSON to itemClick. The host replaces data through setNewData and
 * setNewListGramSavedPos.
 */
package com.belmevex.migiihsk.view.adapter.theory

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemGrammarTheoryBinding
import com.belmevex.migiihsk.model.theory.TheoryGrammarObject
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson

/**
 * The lint warning is suppressed because setNewData redraws the whole list with
 * notifyDataSetChanged.
 */
@SuppressLint("NotifyDataSetChanged")
class TheoryGrammarAdapter(
    val context: Context,
    private var listGram: ArrayList<TheoryGrammarObject>,
    val itemClick: StringCallback?,
    private var listGramSaved: ArrayList<String>,
    private val itemClickSave: IntegerCallback?,
    private val isNightMode:Boolean,
    private val lesson: Int?,
    private val preferenceHelper: PreferenceHelper,
    private val itemClickReport: IntegerDoubleCallback?
) : RecyclerView.Adapter<TheoryGrammarAdapter.GrammarViewHolder>() {

    class GrammarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is created once per holder, so each onBindViewHolder call reuses it.
         */
        val binding: ItemGrammarTheoryBinding = ItemGrammarTheoryBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GrammarViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = inflater.inflate(R.layout.item_grammar_theory, parent, false)
        return GrammarViewHolder(holder)
    }

    override fun onBindViewHolder(holder: GrammarViewHolder, position: Int) {
        // The card background follows preferenceHelper.isNightMode, read on each bind, while the
        // star icons follow the isNightMode constructor flag.
        holder.binding.itemView.background = ContextCompat.getDrawable(holder.binding.root.context,
            if (preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_16 else R.drawable.bg_white_radius_16)
        // Binding row 0 stores the current list size, so with level 3, lesson 5 and 12 entries the
        // key is grammar-size3-5 and the value is 12; a null lesson adds the text null to the key.
        if (position == 0) preferenceHelper.setInt("grammar-size" + preferenceHelper.levelHSK + "-" + lesson, listGram.size)
        if (position < itemCount) {
            val grammar = listGram[position]
            holder.binding.apply {
                // mark grammar is checked
                val grammarIsChecked = preferenceHelper.getString("grammar-checked-" + preferenceHelper.levelHSK + "-" + lesson + "-" + grammar.id)
                if (grammarIsChecked == "checked")
                    ivChecked.visibility = View.VISIBLE
                else ivChecked.visibility = View.GONE
                tvTitle1.text = grammar.title
                tvTitle2.text = grammar.useFor
                // The star icon is set only for a non-null id, and saved ids are compared as
                // strings.
                grammar.id?.let {
                    btnSave.setImageDrawable(ContextCompat.getDrawable(context, when {
                        listGramSaved.contains(it.toString()) -> R.drawable.ic_star
                        isNightMode -> R.drawable.ic_unstar_white
                        else -> R.drawable.ic_unstar_black
                    }))
                }
                itemView.setOnClickListener {
                    // The entry is marked and the counter raised only while the stored value is
                    // empty, so later taps on the same entry do not raise the count again; the
                    // mark appears on the next bind.
                    if (preferenceHelper.getString("grammar-checked-" + preferenceHelper.levelHSK + "-" + lesson + "-" + grammar.id) == "") {
                        preferenceHelper.setString("grammar-checked-" + preferenceHelper.levelHSK + "-" + lesson + "-" + grammar.id, "checked")
                        val totalGrammarIsChecked = preferenceHelper.getInt("grammar-count-checked-" + preferenceHelper.levelHSK + "-" + lesson)
                        preferenceHelper.setInt("grammar-count-checked-" + preferenceHelper.levelHSK + "-" + lesson, totalGrammarIsChecked + 1)
                    }
                    // The click callback runs after the 0.96 scale animation finishes.
                    AnimationHelper.scaleAnimation(it, object : VoidCallback {
                        override fun execute() {
                            itemClick?.execute(Gson().toJson(grammar))
                        }
                    }, 0.96f)
                }
                btnSave.setOnClickListener {
                    AnimationHelper.scaleAnimation(it, object : VoidCallback {
                        override fun execute() {
                            // The position sent is the one captured when this row was bound.
                            itemClickSave?.execute(position)
                        }
                    }, 0.96f)
                }
                btnReport.setOnClickListener {view ->
                    AnimationHelper.scaleAnimation(view, object : VoidCallback {
                        override fun execute() {
                            itemClickReport?.execute(position, grammar.id)
                        }
                    }, 0.96f)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return listGram.size
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    fun setNewData(grammarList: ArrayList<TheoryGrammarObject>) {
        listGram = grammarList
        notifyDataSetChanged()
    }

    /**
     * Only the given row is redrawn, so star icons on other rows change on their next bind.
     */
    fun setNewListGramSavedPos(lisGramSaved: ArrayList<String>, position: Int) {
        listGramSaved = lisGramSaved
        notifyItemChanged(position)
    }
}
