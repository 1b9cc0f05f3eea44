/*
 * Shows a list of DetailWordHanzii.Example entries, one row each, putting the fields e, p and m as
 * plain text into three views and hiding any view whose field is null or empty. onCreateViewHolder
 * inflates item_example_vocabulary, and the holder binds it through
 * ItemExampleHanziiVocabularyBinding. onBindViewHolder refills the whole row on each bind. When
 * flag is 0 a speaker icon is visible, and its click passes the row's e value to the optional
 * callback.
 */
package com.belmevex.migiihsk.view.adapter.theory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemExampleHanziiVocabularyBinding
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class ExampleHaziiVocabularyAdapter(val context: Context, val flag: Int,
    private val listExplain: ArrayList<DetailWordHanzii.Example>,
    val speakTextClick: StringCallback?
) : RecyclerView.Adapter<ExampleHaziiVocabularyAdapter.MeansVocabularyHolder>() {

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
                if (!detailExample.e.isNullOrEmpty()){
                    tvE.visibility = View.VISIBLE
                    // The string is set as given with no HTML parsing, so any tags in e appear as
                    // literal text.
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
                holder.binding.ivSpeaker.setVisibility(if(flag == 0) View.VISIBLE else View.INVISIBLE)
                // The listener is set again on every bind so a recycled row acts on its current
                // item. A null e is sent as an empty string, and a click does nothing when
                // speakTextClick is null.
                holder.binding.ivSpeaker.setOnClickListener{
                    speakTextClick?.execute(
                        detailExample.e ?: ""
                    )
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return listExplain.size
    }

    class MeansVocabularyHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is created once per holder and reused for every item bound into it.
         */
        val binding: ItemExampleHanziiVocabularyBinding = ItemExampleHanziiVocabularyBinding.bind(view)
    }
}
