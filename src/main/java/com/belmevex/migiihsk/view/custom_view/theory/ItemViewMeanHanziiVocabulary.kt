/*
 * Renders one meaning of a word from a JSON object parsed into DetailWordHanzii.Mean. It shows a
 * bullet, the meaning and the explanation when present, and an example list through
 * ExampleHaziiVocabularyAdapter. setData stores the speaker callback first, so initUI can pass it,
 * together with flag, to the adapter.
 */
package com.belmevex.migiihsk.view.custom_view.theory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.belmevex.migiihsk.databinding.ItemViewMeanVocabularyBinding
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.view.adapter.theory.ExampleHaziiVocabularyAdapter
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ItemViewMeanHanziiVocabulary : RelativeLayout {

    private var binding: ItemViewMeanVocabularyBinding
    private var speakerListener: StringCallback? = null

    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        binding = ItemViewMeanVocabularyBinding.inflate(inflater, this, true)
    }

    fun setData(flag: Int, stringMean: String, speakerListener: StringCallback?) {
        this.speakerListener = speakerListener
        initUI(flag, stringMean)
    }

    private fun initUI(flag: Int, stringMean: String) {
        // Empty or malformed JSON leaves mean null, and the method then returns before any view
        // changes.
        val mean: DetailWordHanzii.Mean? = if (stringMean.isNotEmpty()) {
            try {
                Gson().fromJson(stringMean, DetailWordHanzii.Mean::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        } else null

        if (mean == null) return

        binding.tvDot.text = "●"

        // Null and empty strings both hide the matching TextView, so a missing field and "" look
        // the same.
        if (!mean.mean.isNullOrEmpty()) {
            binding.tvMean.visibility = View.VISIBLE
            binding.tvMean.text = mean.mean
        } else binding.tvMean.visibility = View.GONE

        if (!mean.explain.isNullOrEmpty()) {
            binding.tvExplain.visibility = View.VISIBLE
            binding.tvExplain.text = mean.explain
        } else binding.tvExplain.visibility = View.GONE


        if (!mean.examples.isNullOrEmpty()) {
            binding.tvExample.visibility = View.VISIBLE
            binding.rvExample.visibility = View.VISIBLE

            binding.rvExample.layoutManager = LinearLayoutManager(binding.rvExample.context)
            // The examples list is cast to ArrayList, so the parsed value has to be an ArrayList
            // at runtime.
            binding.rvExample.adapter =
                ExampleHaziiVocabularyAdapter(
                    binding.rvExample.context,
                    flag,
                    mean.examples!! as ArrayList<DetailWordHanzii.Example>,
                    speakerListener
                )
        } else {
            binding.tvExample.visibility = View.GONE
            binding.rvExample.visibility = View.GONE
        }
    }
}
