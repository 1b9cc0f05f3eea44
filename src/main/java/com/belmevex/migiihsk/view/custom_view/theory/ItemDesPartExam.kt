/*
 * Builds one column of an exam summary: a heading chosen by index, the first value in tvType, and
 * the remaining values stacked as centered rows with thin divider views between them. The
 * night-mode flag is fixed at construction and sets the row text color. setData sizes the column
 * to a third of the given screen width before initUI fills it.
 */
package com.belmevex.migiihsk.view.custom_view.theory

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemViewDesPartExamBinding
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

class ItemDesPartExam: LinearLayout {
    private var binding: ItemViewDesPartExamBinding
    /**
     * Read each time a row is created, so it has to be passed to the constructor and cannot change
     * afterwards.
     */
    val isNightMode: Boolean

    constructor(context: Context, isNightMode: Boolean) : super(context) {
        this.isNightMode = isNightMode
        val inflater = LayoutInflater.from(context)
        binding = ItemViewDesPartExamBinding.inflate(inflater, this, true)
    }

    fun setData(index: Int, widthScreen: Int, listString: ArrayList<String>) {
        // A third of widthScreen lets three columns sit side by side, so a width of 1080 gives
        // each column 360.
        layoutParams = LayoutParams(widthScreen / 3, LayoutParams.WRAP_CONTENT)
        initUI(index, listString)
    }

    private fun initUI(index: Int, listString: ArrayList<String>) {
        // Indexes 0 and 1 keep viewRight visible while 2 hides it, so only the first two columns
        // show a separator on their right. Any other index leaves the heading and both side views
        // as inflated.
        when(index) {
            0 -> {
                binding.tvName.text = context.getString(R.string.content_exam)
                binding.viewLeft.visibility = View.GONE
                binding.viewRight.visibility = View.VISIBLE
            }

            1 -> {
                binding.tvName.text = context.getString(R.string.number_ques)
                binding.viewLeft.visibility = View.GONE
                binding.viewRight.visibility = View.VISIBLE
            }

            2 -> {
                binding.tvName.text = context.getString(R.string.time)
                binding.viewLeft.visibility = View.GONE
                binding.viewRight.visibility = View.GONE
            }
        }

        // listString must hold at least one entry, because element 0 is read unconditionally and
        // goes to tvType instead of the rows.
        binding.tvType.text = listString[0]
        val line = GlobalHelper().convertDpToPixel(1, context)
        val minHeight = GlobalHelper().convertDpToPixel(50, context)
        for ((i, s) in listString.withIndex()) {
            if (i != 0) {
                val tv = TextView(context)
                tv.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    minHeight
                )
                tv.gravity = Gravity.CENTER
                tv.setTextColor(
                    ContextCompat.getColor(
                        tv.context,
                        if (isNightMode) R.color.colorWhite else R.color.colorTextBlack
                    )
                )
                tv.typeface = ResourcesCompat.getFont(tv.context, R.font.svn_avo)
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                tv.text = s

                binding.layoutNamePart.addView(tv)

                // A divider follows every row except the last, so ["A","B","C"] yields row B, a
                // divider, then row C.
                if (i != listString.size - 1) {
                    val view = View(context)
                    view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, line)
                    view.setBackgroundColor(Color.parseColor("#d2d2d2"))

                    binding.layoutNamePart.addView(view)
                }
            }
        }
    }

}
