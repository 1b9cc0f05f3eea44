/*
 * Builds one tappable tile: a rounded card holding either a furigana text view, when isChinese is
 * true, or a plain TextView, with a gray backdrop drawn behind the card. Tapping the tile passes
 * its position to the item callback. The constructor stores every argument before initUI runs,
 * because initUI reads the language, night mode and font size fields. Later calls can color the
 * card green or red, hide it while keeping its space, or rescale the text through updateFontSize.
 */
package com.belmevex.migiihsk.view.custom_view.part

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

class ItemFlowTextView(
    context: Context, var content: String,
    isChinese: Boolean, position: Int, itemClick: IntegerCallback?,
    fontSize: Int, fontSizeDefault: Int, isNightMode: Boolean, preferenceHelper: PreferenceHelper
) :
    RelativeLayout(context) {
    val isChinese: Boolean
    private var fontSize = 0
    private var fontSizeDefault = 0
    val position: Int
    private var hide = false
    private var isBold = false
    private var isNightMode = false
    private var cardView: CardView? = null
    private var fvTextView: FuriganaTextViewJava? = null
    private var textView: TextView? = null
    /**
     * Base size of the furigana text in pixels; updateFontSize adds one sp1 for each point of
     * difference from the default size.
     */
    private var mTextSize = 0f
    private var sp1 = 1f
    private var sp6 = 6f
    private var dp2 = 0
    private var dp4 = 0
    private val itemClick: IntegerCallback?
    val text: String
        get() = content

    /**
     * Kotlin runs this block after the property initializers, and initUI is called last so that
     * every field it reads is already set.
     */
    init {
        mTextSize = 16F
        sp1 = 1f
        sp6 = 6f
        sp1 = context.resources.getDimension(R.dimen.textSize1)
        sp6 = context.resources.getDimension(R.dimen.textSize6)
        mTextSize = context.resources.getDimension(R.dimen.textSize16)
        // Pixel values of 2 dp and 4 dp, used by updateFontSize as furigana spacing.
        dp2 = GlobalHelper().convertDpToPixel(2, context)
        dp4 = GlobalHelper().convertDpToPixel(4, context)

        isBold = true
        this.fontSize = fontSize
        this.fontSizeDefault = fontSizeDefault
        this.itemClick = itemClick
        this.position = position
        this.isNightMode = isNightMode
        this.isChinese = isChinese
        initUI(preferenceHelper)
    }

    private fun initUI(preferenceHelper: PreferenceHelper) {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val padding3 = GlobalHelper().convertDpToPixel(3, context)
        val padding6 = GlobalHelper().convertDpToPixel(6, context)
        val padding10 = GlobalHelper().convertDpToPixel(10, context)
        val padding12 = GlobalHelper().convertDpToPixel(12, context)
        val padding14 = GlobalHelper().convertDpToPixel(14, context)

        cardView = CardView(context) // <-- use RelativeLayout innerview
        val cardLayoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        cardLayoutParams.setMargins(padding3, padding10, padding3, padding3)
        cardView?.layoutParams = cardLayoutParams
        cardView?.id = R.id.id_item_card
        // The backdrop view is aligned to all four edges of the card, so it covers exactly the
        // card's box, not the card's margins.
        val v = View(context)
        val params = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.addRule(ALIGN_LEFT, cardView?.id ?: 0)
        params.addRule(ALIGN_TOP, cardView?.id ?: 0)
        params.addRule(ALIGN_RIGHT, cardView?.id ?: 0)
        params.addRule(ALIGN_BOTTOM, cardView?.id ?: 0)
        v.layoutParams = params
        v.background = ContextCompat.getDrawable(context, R.drawable.bg_gray7_8)

        // The backdrop is added before the card, so the card draws over it, and it shows through
        // when setHide makes the card invisible.
        addView(v)
        addView(cardView)
        // The card's fill color follows night mode.
        cardView?.background = DrawableHelper.rectangle(
            context,
            if (isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite, 8f
        )
        cardView?.cardElevation = 0f
        val ln = RelativeLayout(context)
        ln.layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
        // Resolves the theme's selectableItemBackground to give the inner layout the platform's
        // touch feedback.
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        ln.setBackgroundResource(outValue.resourceId);
        cardView?.addView(ln)

        // Only one of fvTextView and textView is created; the other stays null, so the safe calls
        // on it do nothing.
        if (isChinese) {
            fvTextView = FuriganaTextViewJava(context, preferenceHelper.fontText)
            val lParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lParams.setMargins(padding12, padding6, padding12, padding6)
            lParams.addRule(CENTER_IN_PARENT)
            fvTextView?.layoutParams = lParams
            fvTextView?.setLineSpacing(20f)

            val spCN = context.resources.getDimension(R.dimen.textSize16)

            fvTextView?.setmTextSize(spCN)
            if (isBold) {
                fvTextView?.text = "<b>" + GlobalHelper().html2Furigana(content) + "</b>"
            } else {
                fvTextView?.text =
                    GlobalHelper().html2Furigana(content)
            }
            fvTextView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                )
            )
            ln.addView(fvTextView)
        } else {
            textView = TextView(context)
            val lParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lParams.setMargins(padding14, padding10, padding14, padding10)
            lParams.addRule(CENTER_IN_PARENT)
            textView?.layoutParams = lParams
            // sp6 comes from getDimension, which is in pixels, so it is applied as pixels.
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp6)
            textView?.text = content
            textView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                )
            )
            // A fontText of 0 picks the bundled resource font; any other value loads the font file
            // from assets each time a tile is built.
            if (preferenceHelper.fontText == 0) {
                textView?.typeface = ResourcesCompat.getFont(context, R.font.svn_avo)
            } else {
                val typeface = Typeface.createFromAsset(context.assets, "fonts/simkai.ttf")
                textView?.typeface = typeface
            }
            ln.addView(textView)
        }

        // Clicks are taken on the inner layout that carries the ripple; the callback receives the
        // position given at construction.
        ln.setOnClickListener {
            itemClick?.execute(this.position)
        }

        // Applies the starting size so that a new tile matches the current font setting.
        updateFontSize(fontSize, fontSizeDefault)
    }

    /**
     * Only the furigana view is recolored; on a plain TextView tile this call has no effect.
     */
    fun setTextColor(color: Int) {
        fvTextView?.setTextColor(color)
    }

    /**
     * INVISIBLE keeps the card's space, so the tile does not shrink and the views around it do not
     * move.
     */
    fun setHide(hide: Boolean) {
        this.hide = hide
        cardView?.visibility = if (hide) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Replaces the night or day card fill with a green drawable and turns whichever text view
     * exists green.
     */
    fun setBackgroundGreen() {
        cardView?.background = ContextCompat.getDrawable(context, R.drawable.bg_green_v7_8)
        fvTextView?.setTextColor(ContextCompat.getColor(context, R.color.colorGreen_6))
        textView?.setTextColor(ContextCompat.getColor(context, R.color.colorGreen_6))
    }

    fun setBackgroundWrong() {
        cardView?.background = ContextCompat.getDrawable(context, R.drawable.bg_red_v7_8)
        fvTextView?.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
        textView?.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
    }

    /**
     * Sizes grow linearly with the difference from the default: each point adds sp1 both to the
     * furigana size and to the plain text size.
     */
    fun updateFontSize(fontSize: Int, fontSizeDefault: Int) {
        this.fontSize = fontSize
        this.fontSizeDefault = fontSizeDefault
        val range = fontSize - fontSizeDefault
        val mFuriganaSize = mTextSize + sp1 * range
        if (mFuriganaSize > 0) {
            // Spacing steps in fours: range 2 gives quotient 0 and remainder 2, so 2 × dp4; range
            // 4 gives 1 and 0, so (1 + 1) × dp4; range 5 gives 1 and 1, again 2 × dp4.
            val lineHeight = range / 4
            val remainder = range % 4
            val padding: Int
            if (remainder == 0) {
                padding = dp4 * (lineHeight + 1)
            } else {
                padding = dp4 * (remainder + lineHeight)
            }
            var mPadding = padding.toFloat()
            // Any size below the default uses the fixed 2 dp spacing instead of the step rule.
            if (range < 0) mPadding = dp2.toFloat()
            fvTextView?.setTextSize(mFuriganaSize)
            fvTextView?.setTextSpacing(mPadding)
            // The furigana is drawn at half the main text size.
            fvTextView?.setmFuriganaSize(mFuriganaSize / 2)
        }
        // A non-positive result leaves the TextView at its previous size, as the furigana check
        // above does.
        val sp = sp6 + range * sp1
        if (sp > 0) textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp)
        // Asks for a new measure and layout pass so that the tile and its parent take the new text
        // size.
        this.requestLayout()
    }
}
