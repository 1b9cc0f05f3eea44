/*
 * Shows the same labelled pair of vocabulary values as ItemKindVocabulary, but without the
 * separator line. type selects an underlined label, and each empty value hides its TextView.
 */
package com.belmevex.migiihsk.view.custom_view.theory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.text.HtmlCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemKindVocabularyV2Binding

class ItemKindVocabularyV2: RelativeLayout {
    private var binding: ItemKindVocabularyV2Binding

    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        binding = ItemKindVocabularyV2Binding.inflate(inflater, this, true)
    }

    fun setData(type: Int, data1: String, data2: String) {
        initUI(type, data1, data2)
    }

    private fun initUI(type: Int, data1: String, data2: String) {
        // Types 0 to 3 map to four label strings; other types give "" and leave tv1 with its
        // inflated text.
        val kind = when(type) {
            0 -> context.getString(R.string.kind_line_under)
            1 -> context.getString(R.string.measure_line_under)
            2 -> context.getString(R.string.anto_line_under)
            3 -> context.getString(R.string.syno_line_under)
            else -> ""
        }

        if(kind.isNotEmpty()) binding.tv1.text = HtmlCompat.fromHtml("<u>$kind:</u>", HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Visibility is only ever set to GONE here, so a non-empty value relies on the view's
        // inflated visibility.
        if(data1.isNotEmpty()) binding.tvData1.text = data1
        else binding.tvData1.visibility = View.GONE
        if(data2.isNotEmpty()) binding.tvData2.text = data2
        else binding.tvData2.visibility = View.GONE
    }

}
