/*
 * Wraps one FuriganaTextViewJavaSingLe in a wrap-content RelativeLayout and fills it once, during
 * init, from content. The text is turned into furigana markup by GlobalHelper.html2Furigana, with
 * readings removed first when isPinyin is false. Grammar segments lose their p tags, turn green
 * when highlighted and pass content to grammarCallback when tapped. Later calls change only the
 * inner view's size, spacing and colour; the text is never rendered again.
 */
package com.belmevex.migiihsk.view.custom_view.part

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

/**
 * content is a public var, but changing it after construction does not change the shown text, only
 * what grammarCallback receives.
 */
class ItemFuriganaSegmentView(
    context: Context,
    var content: String,
    private val isBold: Boolean,
    private val isGrammar: Boolean,
    private var highLightVocabulary: Boolean,
    private val grammarCallback: StringCallback?,
    private val isNightMode: Boolean = false,
    private val isPinyin: Boolean = true,
) : RelativeLayout(context) {
    private var fvTextView: FuriganaTextViewJavaSingLe? = null
    /**
     * mTextSize is the base that updateFontSize adds to; it does not change after init, so every
     * update starts from the default size.
     */
    private var mTextSize = 17f
    private var sp1 = 1f
    /**
     * Pixel sizes for 2, 4 and 12 dp, filled in init.
     */
    private var dp2 = 0
    private var dp4 = 0
    private var dp12 = 0

    init {
        sp1 = context.resources.getDimension(R.dimen.textSize1)
        mTextSize = context.resources.getDimension(R.dimen.textSize17)
        dp2 = GlobalHelper().convertDpToPixel(2, context)
        dp4 = GlobalHelper().convertDpToPixel(4, context)
        dp12 = GlobalHelper().convertDpToPixel(12, context)
        initUI()
    }

    private fun initUI() {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        fvTextView = FuriganaTextViewJavaSingLe(context)
        val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        fvTextView?.layoutParams = params
        // The size comes from the textSize17 dimension in pixels, and the reading size follows at
        // half of it.
        fvTextView?.setTextSize(mTextSize)
        fvTextView?.setTextSpacing(dp4.toFloat())
        // 20 raw pixels, not dp.
        fvTextView?.setLineSpacing(20f)
        if (isGrammar) {
            // This reassigns the property, so the grammar click callback later receives the text
            // without the <p> wrappers.
            content = content.replace("<p>", "").replace("</p>", "")
        }
        // The bold path skips both the [[ ]] to <b> conversion and the newline to <br> conversion.
        if (isBold) {
            // The whole converted text sits inside one bold pair, so every piece is drawn bold.
            fvTextView?.setText("<b>" + GlobalHelper().html2Furigana(if (isPinyin) content else removeRubyTags(content)) + "</b>")
        } else {
            // Newlines become <br> only when readings are stripped. With pinyin on, the content is
            // passed to html2Furigana as is.
            fvTextView?.setText(GlobalHelper().html2Furigana(if (isPinyin) content else removeRubyTags(content).replace("\n", "<br>"))
                .replace("[[", "<b>").replace("]]", "</b>"))
        }
        // Green only for highlighted grammar segments; every other segment is white at night and
        // black by day.
        fvTextView?.setTextColor(
            ContextCompat.getColor(
                context,
                if (isGrammar) if (highLightVocabulary) R.color.colorGreen else if (isNightMode) R.color.colorWhite else R.color.colorTextBlack
                else if (isNightMode) R.color.colorWhite else R.color.colorTextBlack
            )
        )
        addView(fvTextView)
        if (isGrammar) {
            // Reads content at tap time, after the p tags were removed above.
            setOnClickListener {
                grammarCallback?.execute(content)
            }
        }
    }

    fun setTextColor(color: Int) {
        // Overrides the rule-based colour until updateHighLightVocabulary runs again.
        fvTextView?.setTextColor(color)
    }

    fun setTextSizePinyin(size: Float) {
        fvTextView?.setFuriganaSize(size)
    }

    fun setLineSpacing(size: Float) {
        // initUI always creates fvTextView during init, so the non-null assertion holds after
        // construction.
        fvTextView!!.setLineSpacing(size)
    }

    private fun removeRubyTags(input: String): String {
        // Lazy match so each <rt>...</rt> reading is removed on its own rather than everything
        // between the first and last tag. The dot does not cross line breaks.
        val regex = Regex("<rt>.*?</rt>")
        return input.replace(regex, "")
    }

    fun updateFontSize(fontSize: Int, fontSizeDefault: Int) {
        // size is the number of steps above or below the default; for example fontSize 20 with
        // default 17 gives 3.
        val size = fontSize - fontSizeDefault
        // With size 3 the text grows by three textSize1 steps over the base size.
        val textSize = mTextSize + sp1 * size
        // With a size far below the default the sum can reach zero or less, so the call then
        // leaves the current text size and spacing unchanged.
        if (textSize <= 0f) return
        // Spacing grows by one dp4 step about every four size units: size 0 gives dp4, size 4 and
        // 5 give 2*dp4, size 6 gives 3*dp4.
        var spacing: Float = if (size % 4 == 0) {
            ((size / 4 + 1) * dp4).toFloat()
        } else {
            ((size % 4 + size / 4) * dp4).toFloat()
        }
        // Any size below the default gets a fixed dp2 gap, which also overrides the negative
        // results of Kotlin's % and / on negative sizes.
        if (size < 0) {
            spacing = dp2.toFloat()
        }
        fvTextView?.setTextSize(textSize)
        fvTextView?.setTextSpacing(spacing)
        // Furigana is kept at half the main text size, e.g. a 34px base gives 17px readings.
        fvTextView?.setmFuriganaSize(textSize / 2)
        // Remeasures this wrapper as well as the inner view.
        requestLayout()
    }

    /**
     * Recomputes the colour with the same rule as initUI, so both places must change together.
     */
    fun updateHighLightVocabulary(value: Boolean) {
        // Stored so that the colour rule uses the new state.
        highLightVocabulary = value
        fvTextView?.setTextColor(
            ContextCompat.getColor(
                context,
                if (isGrammar) if (highLightVocabulary) R.color.colorGreen else if (isNightMode) R.color.colorWhite else R.color.colorTextBlack else if (isNightMode) R.color.colorWhite else R.color.colorTextBlack
            )
        )
    }
}
