/*
 * Shows a hanzi question card whose text carries inline tags. Assigning chooseObject runs its
 * hanzi and pinyin through convertText2FormatTag. That method strips the <p>, <h> and <t> tags and
 * turns the tagged ranges into spans. <p> ranges become clickable and cycle through three tone
 * colors, while <h> ranges take a fourth. Only the formatted hanzi is put on screen, sized from
 * the stored font preference.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.items

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemHanziQuestionAvailableBinding
import com.belmevex.migiihsk.model.newcomer_course.HanziChooseObject
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

class HanziQuestionAvailableFlowView(context: Context) : FrameLayout(context) {

    private lateinit var textHanzi: Spannable
    private lateinit var textPinyin: Spannable

    private val binding: ItemHanziQuestionAvailableBinding = ItemHanziQuestionAvailableBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Created on first use, so the preference is not touched until the setter needs the font size.
     */
    private val preferenceHelper: PreferenceHelper by lazy { PreferenceHelper(context) }

    var chooseObject: HanziChooseObject? = null
        set(value) {
            field = value
            // A null value leaves whatever text the view already shows.
            if (value == null) return

            textHanzi = value.hanzi?.let {
                convertText2FormatTag(context, it)
            } ?: kotlin.run {
                SpannableString("")
            }
            textPinyin = value.pinyin?.let {
                convertText2FormatTag(context, it)
            } ?: kotlin.run {
                SpannableString("")
            }

            binding.tvHanzi.text = textHanzi
            // Scales with the font preference: a stored size of 10 gives 28 sp.
            binding.tvHanzi.textSize = (preferenceHelper.fontSize * 2 + 8).toFloat()
        }

    fun convertText2FormatTag(
        context: Context,
        textTag: String?,
        onClickTextListener: ((CharSequence) -> Unit)? = null
    ): SpannableString {
        var sString = SpannableString("")
        // Each tag kind is parsed from a copy that has the other kind already removed. That way
        // both position lists index into the same tag-free text, which becomes the displayed
        // string.
        textTag?.let { mText ->
            val listTagP = mText.replace("<h>", "").replace("</h>", "")
                .getListPositionTagAndRemoveTag("<p>", "</p>")
            val listTagH =
                mText.replace("<p>", "").replace("</p>", "")
                    .getListPositionTagAndRemoveTag("<h>", "</h>")
            // Example: "a<p>bc</p><h>d</h>" yields the text "abcd", the <p> range (1,3) and the
            // <h> range (3,4).
            sString = SpannableString(listTagH.first)
            listTagP.second.forEachIndexed { indexP, map ->
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val t: CharSequence = if (widget is TextView) {
                            widget.text
                        } else {
                            ""
                        }
                        val s = t as Spannable

                        // Clears any selection the tap left and redraws. It then passes the
                        // characters of this span's range to onClickTextListener, if one was
                        // given.
                        Selection.setSelection(s, 0)
                        widget.invalidate()

                        onClickTextListener?.invoke(
                            t.subSequence(
                                map.first,
                                map.second
                            ).toString()
                        )
                    }

                    // Does not call super, so the link color is applied without the default
                    // underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ds.linkColor
                    }
                }
                val colorTxt = getResColorByIndexP(context, indexP)
                sString.setSpan(clickableSpan, map.first, map.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sString.setSpan(ForegroundColorSpan(colorTxt), map.first, map.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // <h> ranges always get tone4 and are not clickable.
            listTagH.second.forEachIndexed { i, map ->
                sString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.tone4)),
                    map.first,
                    map.second,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return sString
    }

    // Drops <t> tags, then removes each start/end tag pair and records the range of its enclosed text.
    fun String.getListPositionTagAndRemoveTag(
        startTag: String,
        endTag: String
    ): Pair<String, List<Pair<Int, Int>>> {
        // The <t> tags are discarded, so their text stays plain.
        var sRemoveTag = this.replace("<t>", "").replace("</t>", "")
        val list = mutableListOf<Pair<Int, Int>>()
        var start = sRemoveTag.indexOf(startTag)
        var end = sRemoveTag.indexOf(endTag)
        while (end != -1 && start != -1) {
            // end is found while the start tag is still in the string, so subtracting the start
            // tag's length gives the end in tag-free text. For "a<p>bc</p>", start is 1 and end is
            // 6, giving (1,3) for "bc".
            val pair = Pair(start, end - startTag.length)
            list.add(pair)
            // Each pass removes only the first pair, so the next indexOf finds the following pair.
            // The loop stops once either tag is missing, and any unmatched tag stays in the
            // returned text.
            sRemoveTag = sRemoveTag.replaceFirst(startTag, "").replaceFirst(endTag, "")
            start = sRemoveTag.indexOf(startTag)
            end = sRemoveTag.indexOf(endTag)
        }
        return Pair(sRemoveTag, list)
    }

    /**
     * Indexes 0, 1 and 2 map to tone1, tone2 and tone3; index 4 gives 4 % 3 = 1, so tone2.
     */
    fun getResColorByIndexP(context: Context, indexTagP: Int): Int {
        return when (indexTagP % 3) {
            0 -> ContextCompat.getColor(context, R.color.tone1)
            1 -> ContextCompat.getColor(context, R.color.tone2)
            else -> ContextCompat.getColor(context, R.color.tone3)
        }
    }
}
