/*
 * Shows one parsed vocabulary meaning. setData stores the speaker callback and passes the JSON
 * string to initUI. initUI parses it with Gson into TheoryVocabObject.Means and fills the meaning,
 * explanation and example views. Each block is hidden when its field is null or empty. Examples go
 * to an ExampleVocabularyAdapter together with the flag and the callback.
 */
package com.belmevex.migiihsk.view.custom_view.theory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.databinding.ItemViewMeanVocabularyBinding
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.view.adapter.theory.ExampleVocabularyAdapter
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ItemViewMeanVocabulary(
    context: Context,
) : RelativeLayout(context) {
    private val binding = ItemViewMeanVocabularyBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private var speakerListener: StringCallback? = null

    fun setData(
        flag: Int,
        stringMean: String,
        speakerListener: StringCallback?,
    ) {
        // This must be assigned before initUI runs, because the adapter built there reads this
        // field and not the parameter.
        this.speakerListener = speakerListener

        initUI(
            flag = flag,
            stringMean = stringMean,
        )
    }

    private fun initUI(
        flag: Int,
        stringMean: String,
    ) {
        // Malformed JSON is treated the same as an empty meaning
        val mean =
            (if (stringMean.isNotEmpty()) try {
                Gson().fromJson(
                    stringMean, TheoryVocabObject.Means::class.java
                )
            } catch (e: JsonSyntaxException) {
                null
            } else null) ?: return

        binding.tvDot.text = "\u25CF"

        // Visibility is set on both branches, so a reused view that once showed a meaning hides it
        // when the new data has none.
        if (!mean.mean.isNullOrEmpty()) {
            binding.tvMean.visibility = View.VISIBLE
            binding.tvMean.text = mean.mean
        } else binding.tvMean.visibility = View.GONE

        if (!mean.explain.isNullOrEmpty()) {
            binding.tvExplain.visibility = View.VISIBLE
            binding.tvExplain.text = mean.explain
        } else binding.tvExplain.visibility = View.GONE

        // The example header and list share one condition, so they are always shown or hidden
        // together.
        if (mean.listExamples.isNullOrEmpty()) {
            binding.tvExample.visibility = View.GONE
            binding.rvExample.visibility = View.GONE
        } else {
            binding.tvExample.visibility = View.VISIBLE
            binding.rvExample.visibility = View.VISIBLE

            // A new layout manager and adapter are created on every call, so calling setData again
            // replaces the earlier example list.
            binding.rvExample.apply {
                layoutManager = LinearLayoutManager(context)
                // listExamples cannot be null here, because the isNullOrEmpty check above excluded
                // that case.
                adapter = ExampleVocabularyAdapter(
                    context,
                    flag,
                    mean.listExamples!!,
                    speakerListener
                )
            }
        }

    }
}
