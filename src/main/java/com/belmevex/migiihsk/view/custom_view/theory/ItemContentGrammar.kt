/*
 * Turns a JSON array of strings into a vertical run of bulleted TextViews inside the inflated
 * layout. setData passes straight to initUI, which parses the text with Gson and skips empty
 * entries. Each remaining entry gets margins, a text color chosen by night mode, a bundled font
 * and 14sp text before it is added to binding.layoutContent.
 */
package com.belmevex.migiihsk.view.custom_view.theory

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemViewContentGrammarBinding
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class ItemContentGrammar : RelativeLayout {
    private var binding: ItemViewContentGrammarBinding

    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        binding = ItemViewContentGrammarBinding.inflate(inflater, this, true)
    }

    fun setData(
        data: String,
        isNightMode: Boolean
    ) {
        initUI(
            data,
            isNightMode
        )
    }

    private fun initUI(
        data: String,
        isNightMode: Boolean
    ) {
        // The TypeToken keeps the ArrayList<String> generic type at runtime, so Gson builds a list
        // of strings rather than raw objects.
        val listType = object : TypeToken<ArrayList<String>>() {}.type
        // Empty data returns before any view is touched, and malformed JSON becomes an empty list,
        // so in both cases nothing is added.
        val list: ArrayList<String> = if (data.isNotEmpty()) {
            try {
                Gson().fromJson(data, listType)
            } catch (e: JsonSyntaxException) {
                ArrayList()
            }
        } else return

        val margin = GlobalHelper().convertDpToPixel(16, context)
        val marginTop = GlobalHelper().convertDpToPixel(8, context)

        // Views are only appended here and nothing removes earlier ones, so a second setData call
        // adds a new set below the first.
        for(str in list) {
            if(str.isNotEmpty()) {
                val tv = TextView(context)
                val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                params.setMargins(margin, marginTop, margin, marginTop)
                tv.layoutParams = params
                tv.setTextColor(
                    ContextCompat.getColor(
                        tv.context,
                        if (isNightMode) R.color.colorWhite else R.color.colorTextBlack
                    )
                )
                tv.typeface = ResourcesCompat.getFont(tv.context, R.font.svn_avo)
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tv.gravity = Gravity.START
                // For an entry "abc" the text reads "●    abc": a bullet, four spaces, then the
                // entry.
                tv.text = "●    $str"

                binding.layoutContent.addView(tv)
            }
        }
    }

}
