/*
 * Shows one labelled pair of vocabulary values. type picks an underlined label, each non-empty
 * value fills its TextView while an empty one is hidden, and flag decides whether a separator line
 * appears.
 */
package com.belmevex.migiihsk.view.custom_view.theory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.text.HtmlCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemKindVocabularyBinding

class ItemKindVocabulary: RelativeLayout {
    private var binding: ItemKindVocabularyBinding

    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        binding = ItemKindVocabularyBinding.inflate(inflater, this, true)
    }

    fun setData(flag: Int, type: Int, data1: String, data2: String) {
        initUI(flag, type, data1, data2)
    }

    private fun initUI(flag: Int, type: Int, data1: String, data2: String) {
        // Types 0 to 3 map to four label strings; any other type gives "", and tv1 then keeps its
        // inflated text.
        val kind = when(type) {
            0 -> context.getString(R.string.kind_line_under)
            1 -> context.getString(R.string.measure_line_under)
            2 -> context.getString(R.string.anto_line_under)
            3 -> context.getString(R.string.syno_line_under)
            else -> ""
        }

        // The label is wrapped in <u> and followed by a colon, then rendered through HtmlCompat so
        // that it shows underlined.
        if(kind.isNotEmpty()) binding.tv1.text = HtmlCompat.fromHtml("<u>$kind:</u>", HtmlCompat.FROM_HTML_MODE_COMPACT)
        if(data1.isNotEmpty()) binding.tvData1.text = data1
        else binding.tvData1.visibility = View.GONE
        if(data2.isNotEmpty()) binding.tvData2.text = data2
        else binding.tvData2.visibility = View.GONE
        // Only flag 0 shows viewLine; every other value hides it.
        binding.viewLine.visibility = if(flag == 0) View.VISIBLE else View.GONE
    }

}
