/*
 * Turns a JSON array of grammar example strings into Example objects and shows them in a
 * RecyclerView through ExampleGrammarAdapter. setData stores the speaker callback before calling
 * initUI, because initUI hands that field to the adapter. Each string is read either as three
 * newline-separated lines or as a single line. Whether any examples result decides if the heading
 * and the list are shown or hidden.
 */
package com.belmevex.migiihsk.view.custom_view.theory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.belmevex.migiihsk.databinding.ItemViewExampleGrammarBinding
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.view.adapter.theory.ExampleGrammarAdapter
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class ItemViewExampleGrammar : RelativeLayout {

    private var binding: ItemViewExampleGrammarBinding
    private var speakerListener: StringCallback? = null

    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        binding = ItemViewExampleGrammarBinding.inflate(inflater, this, true)
    }

    fun setData(stringExample: String, speakerListener: StringCallback?) {
        this.speakerListener = speakerListener
        initUI(stringExample)
    }

    private fun initUI(stringExample: String) {
        val itemType = object : TypeToken<ArrayList<String>>() {}.type
        // Empty input returns before any visibility change, leaving tvExample and rvExample as
        // inflated, while malformed JSON yields an empty list and hides both.
        if (stringExample.isEmpty())  return
        val list: ArrayList<String> = try {
            Gson().fromJson(stringExample, itemType)
        } catch (e: JsonSyntaxException) {
            arrayListOf()
        }
        val listExample: ArrayList<TheoryVocabObject.Means.Example> = arrayListOf()

        for (item in list) {
            if (item.contains("\n")) {

                // The regex "\\n" matches a real newline character, so "a\nb\nc" splits into three
                // parts.
                val sample = item.split("\\n".toRegex()).toTypedArray()
                // Entries that contain a newline but do not split into exactly three parts are
                // dropped.
                if (sample.size == 3) {
                    val chinese = sample[0].replace("<em>", "<b>").replace("</em>", "</b>")
                    val pinyin = sample[1].replace("<em>", "<b>").replace("</em>", "</b>")
                    // The first two parts turn <em> into <b> for bold text, while the third part
                    // has the tags stripped.
                    val vietnamese = sample[2].replace("<em>", "").replace("</em>", "")

                    // The constructor receives the third part before the second, so "a\nb\nc"
                    // becomes Example(null, "a", "c", "b").
                    listExample.add(
                        TheoryVocabObject.Means.Example(
                            null, chinese, vietnamese, pinyin
                        )
                    )
                }

            } else {
                // A single-line entry fills only the first text field and leaves the other two
                // empty.
                val cn = item.replace("<em>", "<b>").replace("</em>", "</b>")

                listExample.add(
                    TheoryVocabObject.Means.Example(null, cn, "", "")
                )
            }
        }

        if (listExample.isNotEmpty()) {
            binding.tvExample.visibility = View.VISIBLE
            binding.rvExample.visibility = View.VISIBLE

            binding.rvExample.layoutManager = LinearLayoutManager(binding.rvExample.context)
            binding.rvExample.adapter =
                ExampleGrammarAdapter(
                    binding.rvExample.context,
                    0,
                    listExample,
                    speakerListener
                )
        } else {
            binding.tvExample.visibility = View.GONE
            binding.rvExample.visibility = View.GONE
        }
    }
}
