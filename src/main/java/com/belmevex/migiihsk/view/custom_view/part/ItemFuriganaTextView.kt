/*
 * Wraps a single furigana text view at the textSize24 dimension with 4 dp spacing, showing the
 * content either fully bold or bold only between the bracket marks. The setters forward directly
 * to the inner view, which initUI creates during init, so they work at any time after
 * construction.
 */
package com.belmevex.migiihsk.view.custom_view.part

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

class ItemFuriganaTextView(
    context: Context, var content: String,
    isBold: Boolean, preferenceHelper: PreferenceHelper
) : RelativeLayout(context) {
    /**
     * Overwritten from the constructor argument in init before initUI reads it.
     */
    private var isBold = true

    private var fvTextView: FuriganaTextViewJava? = null
    private var dp4 = 0

    init {
        this.isBold = isBold
        dp4 = GlobalHelper().convertDpToPixel(
            4, context
        )
        initUI(preferenceHelper)
    }

    private fun initUI(preferenceHelper: PreferenceHelper) {
        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Wrap-content in both directions, so the item takes only the size of its text.
        this.layoutParams = layoutParams // base item

        fvTextView = FuriganaTextViewJava(context, preferenceHelper.fontText)
        fvTextView?.setLineSpacing(20f)
        fvTextView?.setTextSpacing(dp4.toFloat())

        // getDimension returns pixels, so the size passed on is already scaled for the screen.
        val sp = context.resources.getDimension(R.dimen.textSize24)
        fvTextView?.setmTextSize(sp)
        if (isBold) {
            fvTextView?.text =
                "<b>" + GlobalHelper().html2Furigana(content) + "</b>"
        } else {
            // "[[" and "]]" mark the bold parts of the text
            fvTextView?.text =
                GlobalHelper().html2Furigana(content).replace("[[", "<b>")
                    .replace("]]", "</b>")
        }
        fvTextView?.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
        this.addView(fvTextView)
    }

    fun setTextColor(textColor: Int) {
        fvTextView?.setTextColor(textColor)
    }

    fun setmTextSize(sp: Float) {
        fvTextView?.setmTextSize(sp)
    }

    fun setTextSize(sp: Float) {
        fvTextView?.setTextSize(sp)
    }
}
