/*
 * Builds the rows of a practice result list, one per ObjectResultPractice, each showing the
 * question name with a tick, cross or warning icon next to either the options with the correct one
 * marked or the user's own text. getItemViewType turns each item's idKind into a type number
 * through GlobalHelper. onCreateViewHolder picks one of four layouts from that number, and
 * onBindViewHolder fills the matching holder using the same number groups, so the two groupings
 * must stay in step or the holder casts fail. Holders load their drawables and colors once,
 * choosing night or day variants from the isNightMode flag. Tapping a row hands the item's
 * posQuestion to the optional callback.
 */
package com.belmevex.migiihsk.view.adapter.part

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemResultPractice1Binding
import com.belmevex.migiihsk.databinding.ItemResultPractice2Binding
import com.belmevex.migiihsk.databinding.ItemResultPractice3Binding
import com.belmevex.migiihsk.databinding.ItemResultPractice4Binding
import com.belmevex.migiihsk.model.part.ObjectResultPractice
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

/**
 * listResult is only read by position here. context supplies the status icons set on each row's
 * number text, while the option colors come from each holder's own item view context.
 */
class ResultPracticeAdapter(
    val context: Context,
    private val listResult: ArrayList<ObjectResultPractice>,
    private val questionClick: IntegerCallback?,
    private val isNightMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The type numbers come from getItemViewType. Any number not listed falls back to layout 1,
     * but onBindViewHolder has no branch for such numbers, so those rows get only the layout
     * defaults and the click handler.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // These types bind only tv1 and tv2 of layout 2, so they are two-option questions.
            1, 5, 8, 9 -> {
                ViewHolder2(inflater.inflate(R.layout.item_result_practice_2, parent, false), isNightMode)
            }
            // These types use layout 1 with up to five options, btn1 to btn5 and tv1 to tv5.
            2, 3, 4, 6, 7, 10, 13, 15, 17 -> {
                ViewHolder1(inflater.inflate(R.layout.item_result_practice_1, parent, false), isNightMode)
            }
            // Layout 3 serves both the HTML answer types (11, 12) and the score-based types (16,
            // 18). Its holder caches no colors, so it needs no night flag.
            11, 12, 16, 18 -> {
                ViewHolder3(inflater.inflate(R.layout.item_result_practice_3, parent, false))
            }
            // Type 14 compares the answer letter by letter, so it gets its own layout.
            14 -> {
                ViewHolder4(inflater.inflate(R.layout.item_result_practice_4, parent, false), isNightMode)
            }
            else -> {
                ViewHolder1(inflater.inflate(R.layout.item_result_practice_1, parent, false), isNightMode)
            }
        }
    }

    override fun getItemCount(): Int = listResult.size

    /**
     * A position at or past itemCount yields -1, which only the else branch of onCreateViewHolder
     * accepts.
     */
    override fun getItemViewType(position: Int): Int {
        var typeFragment = -1
        if (position < itemCount) {
            val resultPractice = listResult[position]
            // A new GlobalHelper is made on every call, and this method runs both for RecyclerView
            // and again inside onBindViewHolder.
            typeFragment = GlobalHelper().getTypeFragmentFormIdKind(resultPractice.idKind)
        }

        return typeFragment
    }

    /**
     * The type number is recomputed from the item rather than read from the holder, so the branch
     * chosen here matches the holder that onCreateViewHolder built for the same idKind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < itemCount) {
            val item = listResult[position]
            when (getItemViewType(position)) {
                1, 5, 8, 9 -> {
                    holder as ViewHolder2
                    holder.binding2.tvNumber.text = item.nameQuestion
                    // -1 stands for no answer. If yourChoose is empty or not a number, toInt
                    // throws NumberFormatException, the value stays -1 and the row shows the
                    // warning icon.
                    var chosenAnswer = -1
                    var answer = -1
                    try {
                        chosenAnswer = item.yourChoose.toInt()
                    } catch (e: NumberFormatException) {}
                    try {
                        // correctAnswer is one-based and is shifted to the zero-based index used
                        // by yourChoose. For example, correctAnswer "2" gives answer 1, which
                        // equals yourChoose "1", so tv2 turns green and the tick is shown.
                        answer = item.correctAnswer.toInt() - 1
                    } catch (e: NumberFormatException) {}

                    // The icon is the warning when there is no answer, the tick when the choice
                    // equals the shifted correct index, and the red cross otherwise.
                    holder.binding2.tvNumber.setCompoundDrawablesWithIntrinsicBounds(
                        if (chosenAnswer == -1) ContextCompat.getDrawable(context, R.drawable.ic_warning_2) else {
                            if (answer == chosenAnswer) ContextCompat.getDrawable(context, R.drawable.ic_ticked)
                            else ContextCompat.getDrawable(context, R.drawable.ic_wrong_red)
                        }, null, null, null
                    )

                    // The correct option is painted green with white text. The other option gets
                    // the stroke background and the day or night text color, which also clears
                    // colors left on a recycled holder.
                    when (answer) {
                        0 -> {
                            holder.binding2.tv1.background = holder.bgButtonGreen
                            holder.binding2.tv1.setTextColor(holder.colorWhite)
                            holder.binding2.tv2.background = holder.bgStrokeBlack
                            holder.binding2.tv2.setTextColor(holder.coloTextBlack)
                        }
                        1 -> {
                            holder.binding2.tv2.background = holder.bgButtonGreen
                            holder.binding2.tv2.setTextColor(holder.colorWhite)
                            holder.binding2.tv1.background = holder.bgStrokeBlack
                            holder.binding2.tv1.setTextColor(holder.coloTextBlack)
                        }
                    }
                    // This runs after the green step so that a wrong choice overwrites its stroke
                    // style with red. Because chosenAnswer differs from answer here, the green
                    // option is never covered. For example, with answer 0 and chosenAnswer 1, tv1
                    // stays green and tv2 turns red.
                    if (chosenAnswer != -1 && answer != chosenAnswer) {
                        when (chosenAnswer) {
                            0 -> {
                                holder.binding2.tv1.background = holder.bgButtonRed
                                holder.binding2.tv1.setTextColor(holder.colorWhite)
                            }
                            1 -> {
                                holder.binding2.tv2.background = holder.bgButtonRed
                                holder.binding2.tv2.setTextColor(holder.colorWhite)
                            }
                        }
                    }
                }
                // The parsing below follows the two-option branch: -1 means no answer, and
                // correctAnswer is shifted down by one.
                2, 3, 4, 6, 7, 10, 13, 15, 17 -> {
                    holder as ViewHolder1
                    holder.binding1.tvNumber.text = item.nameQuestion
                    var chosenAnswer = -1
                    var answer = -1
                    try {
                        chosenAnswer = item.yourChoose.toInt()
                    } catch (e: NumberFormatException) {}
                    try {
                        answer = item.correctAnswer.toInt() - 1
                    } catch (e: NumberFormatException) {}
                    // All buttons are shown first, then maxSize hides the buttons beyond the option
                    // count. Values above 4, or negative ones, leave all five shown.
                    holder.binding1.btn1.visibility = View.VISIBLE
                    holder.binding1.btn2.visibility = View.VISIBLE
                    holder.binding1.btn3.visibility = View.VISIBLE
                    holder.binding1.btn4.visibility = View.VISIBLE
                    holder.binding1.btn5.visibility = View.VISIBLE
                    when (item.maxSize) {
                        0 -> {
                            holder.binding1.btn1.visibility = View.GONE
                            holder.binding1.btn2.visibility = View.GONE
                            holder.binding1.btn3.visibility = View.GONE
                            holder.binding1.btn4.visibility = View.GONE
                            holder.binding1.btn5.visibility = View.GONE
                        }
                        1 -> {
                            holder.binding1.btn2.visibility = View.GONE
                            holder.binding1.btn3.visibility = View.GONE
                            holder.binding1.btn4.visibility = View.GONE
                            holder.binding1.btn5.visibility = View.GONE
                        }
                        2 -> {
                            holder.binding1.btn3.visibility = View.GONE
                            holder.binding1.btn4.visibility = View.GONE
                            holder.binding1.btn5.visibility = View.GONE
                        }
                        3 -> {
                            holder.binding1.btn4.visibility = View.GONE
                            holder.binding1.btn5.visibility = View.GONE
                        }
                        4 -> {
                            holder.binding1.btn5.visibility = View.GONE
                        }
                    }
                    // The icon rule is the same as for two-option rows: warning when unanswered,
                    // tick on a match, cross otherwise.
                    holder.binding1.tvNumber.setCompoundDrawablesWithIntrinsicBounds(
                        if (chosenAnswer == -1) ContextCompat.getDrawable(context, R.drawable.ic_warning_2) else {
                            if (answer == chosenAnswer) ContextCompat.getDrawable(context, R.drawable.ic_ticked)
                            else ContextCompat.getDrawable(context, R.drawable.ic_wrong_red)
                        }, null, null, null
                    )
                    // The correct option among the five is painted green and the other four are
                    // reset to the stroke style. If answer falls outside 0..4, for example when
                    // correctAnswer fails to parse, no option is repainted.
                    when (answer) {
                        0 -> {
                            holder.binding1.tv1.background = holder.bgButtonGreen
                            holder.binding1.tv1.setTextColor(holder.colorWhite)
                            holder.binding1.tv2.background = holder.bgStrokeBlack
                            holder.binding1.tv2.setTextColor(holder.coloTextBlack)
                            holder.binding1.tv3.background = holder.bgStrokeBlack
                            holder.binding1.tv3.setTextColor(holder.coloTextBlack)
                            holder.binding1.tv4.background = holder.bgStrokeBlack
                            holder.binding1.tv4.setTextColor(holder.coloTextBlack)
                            holder.binding1.tv5.background = holder.bgStrokeBlack
                            holder.binding1.tv5.setTextColor(holder.coloTextBlack)
                        }
                        1 -> {
                            holder.binding1.tv2.background = holder.bgButtonGreen
                            holder.binding1.tv2.setTextColor(holder.colorWhite)
                            holder.binding1.tv1.background = holder.bgStrokeBlack
                            holder.binding1.tv1.setTextColor(holder.coloTextBlack)
                            holder.binding1.tv3.background = holder.bgStrokeBlack
                            holder.binding1.tv3.setTextColor(holder.coloTextBlack)
                            holder.binding1.tv4.background = holder.bgStrokeBlack
                            holder.binding1.tv4.setTextColor(holder.coloTextBlack)
                            holder.binding1.tv5.background = holder.bgStrokeBlack
                            holder.binding1.tv5.setTextColor(holder.coloTextBlack)
                        }
                        2 -> {
                            holder.binding1.tv3.background = holder.bgButtonGreen
                            holder.binding1.tv3.setTextColor(holder.colorWhite)
                            holder.binding1.tv1.background = holder.bgStrokeBlack
                            holder.binding1.tv1.setTextColor(holder.coloTextBlack)
                            holder.binding1.tv2.background = holder.bgStrokeBlack
                            holder.binding1.tv2.setTextColor(holder.coloTextBlack)
                            holder.binding1.tv4.background = holder.bgStrokeBlack
                            holder.binding1.tv4.setTextColor(holder.coloTextBlack)
                            holder.binding1.tv5.background = holder.bgStrokeBlack
                            holder.binding1.tv5.setTextColor(holder.coloTextBlack)
                        }
                        3 -> {
                            holder.binding1.tv4.background = holder.bgButtonGreen
                            holder.binding1.tv4.setTextColor(holder.colorWhite)
                            holder.binding1.tv1.background = holder.bgStrokeBlack
                            holder.binding1.tv1.setTextColor(holder.coloTextBlack)
                            holder.binding1.tv2.background = holder.bgStrokeBlack
                            holder.binding1.tv2.setTextColor(holder.coloTextBlack)
                            holder.binding1.tv3.background = holder.bgStrokeBlack
                            holder.binding1.tv3.setTextColor(holder.coloTextBlack)
                            holder.binding1.tv5.background = holder.bgStrokeBlack
                            holder.binding1.tv5.setTextColor(holder.coloTextBlack)
                        }
                        4 -> {
                            holder.binding1.tv5.background = holder.bgButtonGreen
                            holder.binding1.tv5.setTextColor(holder.colorWhite)
                            holder.binding1.tv1.background = holder.bgStrokeBlack
                            holder.binding1.tv1.setTextColor(holder.coloTextBlack)
                            holder.binding1.tv2.background = holder.bgStrokeBlack
                            holder.binding1.tv2.setTextColor(holder.coloTextBlack)
                            holder.binding1.tv3.background = holder.bgStrokeBlack
                            holder.binding1.tv3.setTextColor(holder.coloTextBlack)
                            holder.binding1.tv4.background = holder.bgStrokeBlack
                            holder.binding1.tv4.setTextColor(holder.coloTextBlack)
                        }
                    }
                    // The red overwrite comes after the green pass, as in the two-option branch.
                    // For example, with answer 2 and chosenAnswer 4, tv3 stays green and tv5 turns
                    // red.
                    if (chosenAnswer != -1 && answer != chosenAnswer) {
                        when (chosenAnswer) {
                            0 -> {
                                holder.binding1.tv1.background = holder.bgButtonRed
                                holder.binding1.tv1.setTextColor(holder.colorWhite)
                            }
                            1 -> {
                                holder.binding1.tv2.background = holder.bgButtonRed
                                holder.binding1.tv2.setTextColor(holder.colorWhite)
                            }
                            2 -> {
                                holder.binding1.tv3.background = holder.bgButtonRed
                                holder.binding1.tv3.setTextColor(holder.colorWhite)
                            }
                            3 -> {
                                holder.binding1.tv4.background = holder.bgButtonRed
                                holder.binding1.tv4.setTextColor(holder.colorWhite)
                            }
                            4 -> {
                                holder.binding1.tv5.background = holder.bgButtonRed
                                holder.binding1.tv5.setTextColor(holder.colorWhite)
                            }
                        }
                    }
                }
                // Here yourChoose acts as a result flag, not an option index. 0 gives the tick,
                // any other number gives the cross, and text that is not a number gives the
                // warning.
                11, 12 -> {
                    holder as ViewHolder3
                    holder.binding3.tvNumber.text = item.nameQuestion
                    var chosenAnswer = -1
                    try {
                        chosenAnswer = item.yourChoose.toInt()
                    } catch (e: NumberFormatException) {}
                    holder.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(
                        if (chosenAnswer == -1) ContextCompat.getDrawable(context, R.drawable.ic_warning_2) else if (chosenAnswer != 0) ContextCompat.getDrawable(context, R.drawable.ic_wrong_red) else ContextCompat.getDrawable(context, R.drawable.ic_ticked), null, null, null
                    )
                    // correctAnswer holds markup and is rendered with HtmlCompat in compact mode,
                    // so its tags become styled text.
                    holder.binding3.frTextView.text = HtmlCompat.fromHtml(item.correctAnswer, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    // Gravity is set in both cases so that a holder recycled between types 11 and
                    // 12 never keeps the other type's alignment.
                    if (getItemViewType(position) == 12) holder.binding3.frTextView.gravity = Gravity.CENTER_HORIZONTAL
                    else holder.binding3.frTextView.gravity = Gravity.RIGHT

                }
                // correctAnswer is treated as exactly three characters, each shown in its own
                // view. A letter turns green only when the user's character at the same index
                // matches.
                14 -> {
                    holder as ViewHolder4
                    holder.binding4.tvNumber.text = item.nameQuestion
                    // isCorrect is 0 when all three letters match, 1 after any miss, and -1 when
                    // there is no answer. For example, correctAnswer "ABC" with yourChoose "ABD"
                    // colors tv1 and tv2 green and leaves tv3 in the text color, which sets
                    // isCorrect to 1 and shows the cross.
                    var isCorrect = 0
                    if (item.correctAnswer.length == 3) {
                        holder.binding4.tv1.text = item.correctAnswer[0].toString()
                        if (item.yourChoose.isNotEmpty() && item.correctAnswer[0] == item.yourChoose[0]) holder.binding4.tv1.setTextColor(holder.colorGreen6)
                        else {
                            holder.binding4.tv1.setTextColor(holder.coloTextBlack)
                            isCorrect = 1
                        }
                        holder.binding4.tv2.text = item.correctAnswer[1].toString()
                        // The length checks come before indexing, so a short answer counts as a
                        // miss instead of throwing. For example, yourChoose "A" marks tv2 and tv3
                        // as misses.
                        if (item.yourChoose.length < 2 || item.correctAnswer[1] != item.yourChoose[1]) {
                            holder.binding4.tv2.setTextColor(holder.coloTextBlack)
                            isCorrect = 1
                        } else holder.binding4.tv2.setTextColor(holder.colorGreen6)
                        holder.binding4.tv3.text = item.correctAnswer[2].toString()
                        if (item.yourChoose.length < 3 || item.correctAnswer[2] != item.yourChoose[2]) {
                            holder.binding4.tv3.setTextColor(holder.coloTextBlack)
                            isCorrect = 1
                        } else holder.binding4.tv3.setTextColor(holder.colorGreen6)
                    }
                    // This check comes after the letter comparisons, so an empty answer shows the
                    // warning even though those comparisons set isCorrect to 1. When correctAnswer
                    // is not three characters, no letters are compared, and a non-empty answer
                    // keeps isCorrect at 0.
                    if (item.yourChoose.isEmpty()) isCorrect = -1
                    holder.binding4.tvNumber.setCompoundDrawablesWithIntrinsicBounds(if (isCorrect == -1) ContextCompat.getDrawable(context, R.drawable.ic_warning_2) else if (isCorrect != 0) ContextCompat.getDrawable(context, R.drawable.ic_wrong_red) else ContextCompat.getDrawable(context, R.drawable.ic_ticked), null, null, null)
                }
                // These types are graded by score. The icon depends on both idKind and the stored
                // score, and the row shows the user's own text.
                16, 18 -> {
                    holder as ViewHolder3
                    holder.binding3.tvNumber.text = item.nameQuestion
                    // The passing score range depends on the question kind
                    if (item.idKind == "430002") {
                        // trim makes an answer made only of spaces count as no answer, which shows
                        // the warning icon.
                        if (item.yourChoose.trim().isNotEmpty()) {
                            // Both ends of the range are included: 9.0 and 10.0 give the tick,
                            // while 8.9 gives the cross.
                            if (item.yourScoreDetail in 9.0..10.0) {
                                holder.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_ticked), null, null, null)
                            } else {
                                holder.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_wrong_red), null, null, null)
                            }
                        } else {
                            holder.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_warning_2), null, null, null)
                        }
                    } else if (item.idKind == "530002" || item.idKind == "530003") {
                        if (item.yourChoose.trim().isNotEmpty()) {
                            // This is also an inclusive range: 21.0 passes, 20.5 gives the cross,
                            // and 30.0 passes.
                            if (item.yourScoreDetail in 21.0..30.0) {
                                holder.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_ticked), null, null, null)
                            } else {
                                holder.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_wrong_red), null, null, null)
                            }
                        } else {
                            holder.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_warning_2), null, null, null)
                        }
                    } else if (item.idKind == "630001") {
                        if (item.yourChoose.trim().isNotEmpty()) {
                            // For this kind the score is a text band, and only an exact match with
                            // "81-100" gives the tick.
                            if (item.yourScore == "81-100") {
                                holder.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_ticked), null, null, null)
                            } else {
                                holder.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_wrong_red), null, null, null)
                            }
                        } else {
                            holder.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_warning_2), null, null, null)
                        }
                    }
                    // The user's written text is shown plain, cut to two lines with a trailing
                    // ellipsis, in the svn_avo font.
                    holder.binding3.frTextView.text = item.yourChoose
                    holder.binding3.frTextView.maxLines = 2
                    holder.binding3.frTextView.ellipsize = TextUtils.TruncateAt.END
                    // ResourcesCompat.getFont loads the font on every bind, because ViewHolder3
                    // caches nothing.
                    holder.binding3.frTextView.typeface = ResourcesCompat.getFont(context, R.font.svn_avo)

                }
            }
            // The listener is set again on every bind so that it captures the item now shown. It
            // passes the item's posQuestion, not the adapter position, and with a null callback a
            // tap does nothing.
            holder.itemView.setOnClickListener {
                questionClick?.execute(item.posQuestion)
            }
        }
    }

    /**
     * Drawables and colors are loaded once per holder and reused on every bind. In night mode the
     * stroke background and the coloTextBlack text color switch to white variants, while the green
     * and red backgrounds and white stay the same.
     */
    class ViewHolder1(convertView: View, val isNightMode: Boolean) : RecyclerView.ViewHolder(convertView) {
        val binding1 = ItemResultPractice1Binding.bind(convertView)
        val bgButtonGreen: Drawable? = ContextCompat.getDrawable(convertView.context, R.drawable.bg_circle_green_120_v3)
        val bgButtonRed: Drawable? = ContextCompat.getDrawable(convertView.context, R.drawable.bg_red_oval_120)
        val bgStrokeBlack: Drawable? = ContextCompat.getDrawable(convertView.context, if (isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
        val colorWhite = ContextCompat.getColor(convertView.context, R.color.colorWhite)
        val coloTextBlack = ContextCompat.getColor(convertView.context, if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite)
    }

    /**
     * This holds the same cached resources as ViewHolder1, for the two-option layout. Its stroke
     * and text colors follow the same night-mode switch.
     */
    class ViewHolder2(convertView: View, val isNightMode: Boolean) : RecyclerView.ViewHolder(convertView) {
        val binding2 = ItemResultPractice2Binding.bind(convertView)
        val bgButtonGreen: Drawable? = ContextCompat.getDrawable(convertView.context, R.drawable.bg_circle_green_120_v3)
        val bgButtonRed: Drawable? = ContextCompat.getDrawable(convertView.context, R.drawable.bg_red_oval_120)
        val colorWhite = ContextCompat.getColor(convertView.context, R.color.colorWhite)
        val bgStrokeBlack: Drawable? = ContextCompat.getDrawable(convertView.context, if (isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
        val coloTextBlack = ContextCompat.getColor(convertView.context, if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite)
    }


    /**
     * Only the binding is kept here. Alignment, text and font are all set in onBindViewHolder.
     */
    class ViewHolder3(convertView: View) : RecyclerView.ViewHolder(convertView) {
        val binding3 = ItemResultPractice3Binding.bind(convertView)
    }

    /**
     * colorGreen6 marks matching letters. coloTextBlack marks the others and becomes white in
     * night mode.
     */
    class ViewHolder4(convertView: View, val isNightMode: Boolean) : RecyclerView.ViewHolder(convertView) {
        val binding4 = ItemResultPractice4Binding.bind(convertView)
        val colorGreen6 = ContextCompat.getColor(convertView.context, R.color.colorGreen_6)
        val coloTextBlack = ContextCompat.getColor(convertView.context, if (isNightMode) R.color.colorWhite else R.color.colorTextBlack)
    }
}
