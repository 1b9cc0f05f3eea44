/*
 * Shows a list of TheoryVocabObject.Means.Example entries, one row each, in the
 * item_example_vocabulary layout. The fields e, p and m go as plain text into three views, and
 * each view is hidden when its field is null or empty. The holder binds the layout once, and
 * onBindViewHolder rewrites visibility, text and the click listener on every bind. The speaker
 * icon shows only for flag 0, and its click hands e to the optional callback.
 */
package com.belmevex.migiihsk.view.adapter.theory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemExampleVocabularyBinding
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class ExampleVocabularyAdapter(val context: Context, val flag: Int,
    private val listExplain: ArrayList<TheoryVocabObject.Means.Example>,
    private val speakTextClick: StringCallback?
) : RecyclerView.Adapter<ExampleVocabularyAdapter.MeansVocabularyHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): MeansVocabularyHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_example_vocabulary, parent, false)
        return MeansVocabularyHolder(view)
    }

    override fun onBindViewHolder(
        holder: MeansVocabularyHolder,
        position: Int
    ) {
        if (position < itemCount) {
            val detailExample = listExplain[position]
            holder.binding.apply {
                // Both branches must set visibility, since a recycled view keeps whatever state
                // the previous item left on it.
                if (!detailExample.e.isNullOrEmpty()){
                    tvE.visibility = View.VISIBLE
                    tvE.text = detailExample.e
                } else tvE.visibility = View.GONE

                if (!detailExample.p.isNullOrEmpty()){
                    tvP.visibility = View.VISIBLE
                    tvP.text = detailExample.p
                } else tvP.visibility = View.GONE

                if (!detailExample.m.isNullOrEmpty()){
                    tvM.visibility = View.VISIBLE
                    tvM.text = detailExample.m
                } else tvM.visibility = View.GONE
                // With any flag other than 0 the icon stays invisible but keeps its space in the
                // row.
                holder.binding.ivSpeaker.setVisibility(if(flag == 0) View.VISIBLE else View.INVISIBLE)
                holder.binding.ivSpeaker.setOnClickListener{
                    // orEmpty turns a null e into an empty string, so the callback never receives
                    // null.
                    speakTextClick?.execute(detailExample.e.orEmpty())
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return listExplain.size
    }

    class MeansVocabularyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemExampleVocabularyBinding = ItemExampleVocabularyBinding.bind(view)
    }
}
