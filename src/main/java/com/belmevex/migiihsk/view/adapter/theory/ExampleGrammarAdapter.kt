/*
 * Shows a list of TheoryVocabObject.Means.Example entries, one row each, parsing the fields e, p
 * and m as HTML into three text views. Any field that is null or empty hides its view.
 * onCreateViewHolder inflates item_example_grammar and the holder binds it once. onBindViewHolder
 * refills every part of the row on each bind. A speaker icon shows only when flag is 0, and
 * tapping it hands the row's e value to the optional callback.
 */
package com.belmevex.migiihsk.view.adapter.theory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemExampleGrammarBinding
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class ExampleGrammarAdapter(val context: Context, val flag: Int,
    private val listExplain: ArrayList<TheoryVocabObject.Means.Example>,
    val speakTextClick: StringCallback?
) : RecyclerView.Adapter<ExampleGrammarAdapter.MeansVocabularyHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): MeansVocabularyHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_example_grammar, parent, false)
        return MeansVocabularyHolder(view)
    }

    override fun onBindViewHolder(
        holder: MeansVocabularyHolder,
        position: Int
    ) {
        // Binding is skipped when position is not below the list size, so listExplain[position] is
        // never read out of range.
        if (position < itemCount) {
            val detailExample = listExplain[position]
            holder.binding.apply {
                // Each field sets visibility in both branches because rows are recycled. Without
                // the VISIBLE branch, a row hidden for an earlier item with an empty e would stay
                // hidden for the next item.
                if (!detailExample.e.isNullOrEmpty()){
                    tvE.visibility = View.VISIBLE
                    // FROM_HTML_MODE_COMPACT turns markup such as <b> into styled spans and
                    // separates block elements with single line breaks rather than blank lines.
                    tvE.text = HtmlCompat.fromHtml(detailExample.e , HtmlCompat.FROM_HTML_MODE_COMPACT)
                } else tvE.visibility = View.GONE

                if (!detailExample.p.isNullOrEmpty()){
                    tvP.visibility = View.VISIBLE
                    tvP.text = HtmlCompat.fromHtml(detailExample.p , HtmlCompat.FROM_HTML_MODE_COMPACT)
                } else tvP.visibility = View.GONE

                if (!detailExample.m.isNullOrEmpty()){
                    tvM.visibility = View.VISIBLE
                    tvM.text = HtmlCompat.fromHtml(detailExample.m , HtmlCompat.FROM_HTML_MODE_COMPACT)
                } else tvM.visibility = View.GONE
                // INVISIBLE, unlike GONE, keeps the icon's space, so the row's layout does not
                // shift with flag.
                holder.binding.ivSpeaker.setVisibility(if(flag == 0) View.VISIBLE else View.INVISIBLE)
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
        val binding: ItemExampleGrammarBinding = ItemExampleGrammarBinding.bind(view)
    }
}
