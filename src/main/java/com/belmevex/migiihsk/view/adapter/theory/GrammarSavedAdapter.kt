/*
 * Lists grammar entries as cards, each showing an HSK level label and colour, two titles, a detail
 * button and a save star. listGrammarSaved holds the saved entries' ids as strings and decides, on
 * each bind, whether the star is filled. A detail tap runs a scale animation and sends the entry
 * to itemClick as a JSON string. A save tap sends the row position to saveClick. The owner then
 * passes the updated id list through setNewListGramSavedPos, which redraws that one row.
 */
package com.belmevex.migiihsk.view.adapter.theory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemGrammarSavedBinding
import com.belmevex.migiihsk.model.theory.TheoryGrammarObject
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson

class GrammarSavedAdapter(
    val context: Context,
    private val listGrammar: List<TheoryGrammarObject>,
    val itemClick: StringCallback?,
    private val saveClick: IntegerCallback?,
    var listGrammarSaved: ArrayList<String>
) : RecyclerView.Adapter<GrammarSavedAdapter.MyViewHolder>() {
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val binding: ItemGrammarSavedBinding = ItemGrammarSavedBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_grammar_saved, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (position < itemCount) {
            val grammar = listGrammar[position]
            holder.binding.apply {
                btnDetail.background = ContextCompat.getDrawable(context, R.drawable.bg_green_4)
                // The star is filled when the id's text is in listGrammarSaved; for example, id 12
                // is filled only if "12" is present.
                btnSave.setImageDrawable(if(listGrammarSaved.contains(grammar.id.toString())) ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_star
                ) else ContextCompat.getDrawable(context, R.drawable.ic_unmark_2))

                // Levels 1 to 6 each pick a coloured left-edge background. Any other level matches
                // no branch, and the background is not set here.
                when(grammar.level){
                    1 -> lineMarkLevel.background = ContextCompat.getDrawable(
                        context, R.drawable.bg_white_radius_left_30_blu_2)
                    2 -> lineMarkLevel.background = ContextCompat.getDrawable(
                        context, R.drawable.bg_white_radius_left_30_yellow)
                    3 -> lineMarkLevel.background = ContextCompat.getDrawable(
                        context, R.drawable.bg_white_radius_left_30_green)
                    4 -> lineMarkLevel.background = ContextCompat.getDrawable(
                        context, R.drawable.bg_white_radius_left_30_red)
                    5 -> lineMarkLevel.background = ContextCompat.getDrawable(
                        context, R.drawable.bg_white_radius_left_30_orage)
                    6 -> lineMarkLevel.background = ContextCompat.getDrawable(
                        context, R.drawable.bg_white_radius_left_30_gray)
                }

                // For example, level 3 gives the label "HSK 3".
                tvLabelLevel.text = "HSK ${grammar.level}"
                tvTitle1.text = grammar.title
                tvTitle2.text = grammar.useFor

                // The whole grammar object is serialized with Gson, so the receiver gets a JSON
                // string rather than an id. AnimationHelper is given the tapped view, the callback
                // and 0.96f.
                btnDetail.setOnClickListener { view ->
                    AnimationHelper.scaleAnimation(
                        view,
                        object: VoidCallback{
                            override fun execute() {
                                itemClick?.execute(
                                    Gson().toJson(grammar)
                                )
                            }
                        },
                        0.96f
                    )
                }

                // The position captured at bind time is what saveClick receives for this row.
                btnSave.setOnClickListener{ saveClick?.execute(position)}
            }
        }
    }

    override fun getItemCount(): Int {
        return listGrammar.size
    }

    /**
     * Only the reference to the list is replaced, and only the given position is redrawn. Other
     * rows keep their star until they are bound again, when they read the new list.
     */
    fun setNewListGramSavedPos(lisGramSaved: ArrayList<String>, position: Int){
        listGrammarSaved = lisGramSaved
        notifyItemChanged(position)
    }

}
