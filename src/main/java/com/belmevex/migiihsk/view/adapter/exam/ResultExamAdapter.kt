/*
 * Fills a RecyclerView with exam results, one row per ObjectResultPractice, by mapping each item's
 * idKind to a view type and each type to one of five row layouts and holders. getItemViewType
 * picks the type, and onCreateViewHolder inflates the matching layout. onBindViewHolder recomputes
 * the type, casts the holder and paints the question name, the options or answer text, and a
 * status icon. Two constructor flags switch most branches between a hidden mode, where isOverView
 * is true and isShowAnswer false and only the user's picks are marked, and a review mode with
 * ticked, wrong or warning icons. Tapping a row reports its posQuestion.
 */
package com.belmevex.migiihsk.view.adapter.exam

import android.content.Context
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
import com.belmevex.migiihsk.databinding.ItemKindAnswerExanBinding
import com.belmevex.migiihsk.databinding.ItemResultPractice1Binding
import com.belmevex.migiihsk.databinding.ItemResultPractice2Binding
import com.belmevex.migiihsk.databinding.ItemResultPractice3Binding
import com.belmevex.migiihsk.databinding.ItemResultPractice4Binding
import com.belmevex.migiihsk.model.part.ObjectResultPractice
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

/**
 * The adapter reads listResult by position and never changes it, so the caller must use the usual
 * notify methods after editing the list. isNightMode only affects colors that the holders load
 * when they are created. isListen stops the integer-answer branches from coloring the correct and
 * wrong buttons, but their icons are still set. questionClick may be null, and then row taps do
 * nothing.
 */
class ResultExamAdapter(val context : Context, private val listResult : ArrayList<ObjectResultPractice>, private val isOverView : Boolean,
    private val isShowAnswer : Boolean, private val questionClick : IntegerCallback?, private val isNightMode : Boolean, private val isListen : Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Picks the layout and holder for a type from getItemViewType. Several types share a layout:
     * type 28 and the 2,3,4 group both use item_result_practice_1 with ViewHolder1, and eleven
     * types share item_result_practice_3 with ViewHolder3. The casts in onBindViewHolder must stay
     * in step with this table. Any unlisted type, including -1, falls through to the title layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating from the parent's context lets the row take the parent's theme; attachToRoot
        // is false because RecyclerView attaches the row itself.
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            // Type 0 is a section title row, chosen when idKind is "TITLE".
            0-> {
                val view = layoutInflater.inflate(R.layout.item_kind_answer_exan, parent, false)
                ViewHolder(view)
            }
            // Two-option rows use ViewHolder2, which styles only tv1 and tv2.
            1,5,8,9,19 -> { // Trắc nghiệm 2 đáp án
                val view = layoutInflater.inflate(R.layout.item_result_practice_2, parent, false)
                ViewHolder2(view, isNightMode)
            }
            // These rows have up to five options; ViewHolder1 styles tv1 to tv5, and
            // onBindViewHolder hides unused buttons according to maxSize.
            2,3,4,6,7,10,13,15,17,21 -> { // Trắc nghiệm nhiều hơn 2 đáp án
                val view = layoutInflater.inflate(R.layout.item_result_practice_1, parent, false)
                ViewHolder1(view, isNightMode)
            }
            // These are text-answer rows. ViewHolder3 holds only the binding, so each bind branch
            // sets whatever it needs on tvNumber and frTextView itself.
            11, 12, 16, 18, 22, 23, 24, 25, 26, 27, 29 -> {
                val view = layoutInflater.inflate(R.layout.item_result_practice_3, parent, false)
                ViewHolder3(view)
            }
            // Type 14 rows compare three characters; ViewHolder4 carries a green color and a plain
            // text color for them.
            14 -> {
                val view = layoutInflater.inflate(R.layout.item_result_practice_4, parent, false)
                ViewHolder4(view, isNightMode)
            }
            // Type 28 reuses the five-option layout, but its bind branch compares the user's
            // answer as a string.
            28 -> {
                val view = layoutInflater.inflate(R.layout.item_result_practice_1, parent, false)
                ViewHolder1(view, isNightMode)
            }
            else -> {
                // This fallback gives an unknown type a holder. onBindViewHolder has no branch for
                // such a type and only attaches the click listener.
                val view = layoutInflater.inflate(R.layout.item_kind_answer_exan, parent, false)
                ViewHolder(view)
            }
        }
    }

    override fun getItemCount() = listResult.size

    /**
     * Derives the type from the item instead of storing it. "TITLE" is checked first; otherwise
     * GlobalHelper maps idKind to a number. When that number is 20, aText decides: non-empty text
     * gives 28 (option buttons) and empty text gives 29 (text answer). For example, an item whose
     * idKind maps to 20 and whose aText is "x" becomes 28. Any other number passes through
     * unchanged and must appear in the table in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        // A position at or past the end yields -1, which onCreateViewHolder treats as a title row.
        return if(position < itemCount) {
            val item = listResult[position]
            when {
                item.idKind == "TITLE" -> {
                    0
                }
                // A new GlobalHelper is created for each lookup, and one item may be looked up
                // twice. The later branch relies on both calls giving the same number.
                GlobalHelper().getTypeFragmentFormIdKind(item.idKind) == 20 -> {
                    if(item.aText.isNotEmpty()) 28 else 29
                }
                else -> {
                    GlobalHelper().getTypeFragmentFormIdKind(item.idKind)
                }
            }
        } else {
            -1
        }

    }

    /**
     * Binds one row. The type is recomputed with getItemViewType instead of being read from the
     * holder, so it matches the holder only while the item at this position keeps its type. Each
     * branch casts the holder to the class that onCreateViewHolder built for that type. Holders
     * are recycled, so the option branches first reset every button to the unselected style.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(position < itemCount){
            val item = listResult[position]
            when(getItemViewType(position)) {
                // Title rows show only item.title; no icon or option styling applies.
                0 -> {
                    val holderKind = holder as ViewHolder
                    holderKind.binding.tvKind.setText(item.title)
                }
                // Two-option answers are stored as strings. yourChoose is a zero-based index and
                // correctAnswer is one-based, so correctAnswer "2" becomes cor 1. Text that is not
                // a number turns either value into -1, which means unanswered for op and no known
                // answer for cor.
                1,5,8,9,19 -> { // Trắc nghiệm 2 đáp án
                    val holderQuiz2 = holder as ViewHolder2
                    holderQuiz2.binding2.tvNumber.text = item.nameQuestion
                    // Both buttons go back to the unselected style first, so a recycled holder
                    // drops marks left from another row.
                    holderQuiz2.showUnSelected(0)
                    holderQuiz2.showUnSelected(1)
                    var op = -1
                    try {
                        op = item.yourChoose.toInt()
                    }catch (e: NumberFormatException){
                        op = -1
                    }
                    var cor = -1
                    try {
                        cor= item.correctAnswer.toInt()-1
                    }catch (e: NumberFormatException){
                        cor = -1
                    }
                    // In hidden mode the icons are removed and only the user's pick gets the
                    // yellow selected style. If op is -1 or any value other than 0 or 1, both
                    // buttons stay unselected.
                    if(isOverView && !isShowAnswer){
                        // Clears any status icon left on a recycled holder from a review-mode
                        // bind.
                        holderQuiz2.binding2.tvNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null)
                        when(op) {
                            0 -> {
                                holderQuiz2.showSelected(0)
                                holderQuiz2.showUnSelected(1)
                            }
                            1 -> {
                                holderQuiz2.showSelected(1)
                                holderQuiz2.showUnSelected(0)
                            }
                        }
                    } else {
                        // Review-mode icon: a warning when op is -1, a tick when op equals cor,
                        // and the wrong icon otherwise. For example, correctAnswer "1" with
                        // yourChoose "0" gives cor 0 and op 0, so the row is ticked; yourChoose
                        // "1" gives the wrong icon.
                        holderQuiz2.binding2.tvNumber.setCompoundDrawablesWithIntrinsicBounds(if(op == -1){
                            ContextCompat.getDrawable(context, R.drawable.ic_warning_2)
                        } else{
                            if(cor==op) {
                                ContextCompat.getDrawable(context, R.drawable.ic_ticked)
                            }else{
                                ContextCompat.getDrawable(context, R.drawable.ic_wrong_red)
                            }
                        }, null, null,null)
                        // With isListen set, only the icon changes; the buttons keep the
                        // unselected look from the reset above.
                        if(!isListen) {
                            // The correct button turns green with white text and the other returns
                            // to the outline style. When cor is -1, neither button is touched.
                            when (cor) {
                                0 -> {
                                    holderQuiz2.binding2.tv1.background = holderQuiz2.bgButtonGreen
                                    holderQuiz2.binding2.tv1.setTextColor(holderQuiz2.colorWhite)
                                    // Đáp án đúng
                                    holderQuiz2.binding2.tv2.background = holderQuiz2.bgStrokeBlack
                                    holderQuiz2.binding2.tv2.setTextColor(holderQuiz2.coloTextBlack )
                                }
                                1 -> {
                                    holderQuiz2.binding2.tv2.background = holderQuiz2.bgButtonGreen
                                    holderQuiz2.binding2.tv2.setTextColor(holderQuiz2.colorWhite)
                                    // Đáp án đúng
                                    holderQuiz2.binding2.tv1.background = holderQuiz2.bgStrokeBlack
                                    holderQuiz2.binding2.tv1.setTextColor(holderQuiz2.coloTextBlack)

                                }
                            }

                            // Câu trả lời sai
                            if (op != -1 && cor != op){
                                // This runs after the green step, so a wrong pick ends up red.
                                // Example: correctAnswer "2" with yourChoose "0" leaves tv2 green
                                // and tv1 red.
                                when(op) {
                                    0-> { // Đáp án A
                                        holderQuiz2.binding2.tv1.background = holderQuiz2.bgButtonRed
                                        holderQuiz2.binding2.tv1.setTextColor(holderQuiz2.colorWhite)
                                    }
                                    1-> { // Đáp án B
                                        holderQuiz2.binding2.tv2.background = holderQuiz2.bgButtonRed
                                        holderQuiz2.binding2.tv2.setTextColor(holderQuiz2.colorWhite)
                                    }
                                }
                            }
                        }
                    }
                }
                // Uses the same scheme as the two-option branch, widened to the five buttons tv1
                // to tv5. yourChoose is zero-based and correctAnswer one-based.
                2,3,4,6,7,10,13,15,17,21 -> { // Trắc nghiệm nhiều hơn 2 đáp án
                    val holderQuiz1 = holder as ViewHolder1
                    // All five buttons are reset before any marking, because the holder may come
                    // from a row with a different pick.
                    holderQuiz1.showUnSelected(0)
                    holderQuiz1.showUnSelected(1)
                    holderQuiz1.showUnSelected(2)
                    holderQuiz1.showUnSelected(3)
                    holderQuiz1.showUnSelected(4)
                    holderQuiz1.binding1.tvNumber.text = item.nameQuestion
                    var op = -1
                    try {
                        op = item.yourChoose.toInt()
                    }catch (e: NumberFormatException){
                        op = -1
                    }
                    // Hides buttons beyond maxSize. For example, maxSize 3 hides btn4 and btn5.
                    // All buttons are made visible first, so a recycled holder does not keep
                    // buttons hidden from an earlier row. Values above 4 hide nothing.
                    holderQuiz1.binding1.btn1.visibility = View.VISIBLE
                    holderQuiz1.binding1.btn2.visibility = View.VISIBLE
                    holderQuiz1.binding1.btn3.visibility = View.VISIBLE
                    holderQuiz1.binding1.btn4.visibility = View.VISIBLE
                    holderQuiz1.binding1.btn5.visibility = View.VISIBLE
                    when(item.maxSize){
                        0 -> {
                            holderQuiz1.binding1.btn1.visibility = View.GONE
                            holderQuiz1.binding1.btn2.visibility = View.GONE
                            holderQuiz1.binding1.btn3.visibility = View.GONE
                            holderQuiz1.binding1.btn4.visibility = View.GONE
                            holderQuiz1.binding1.btn5.visibility = View.GONE
                        }
                        1 -> {
                            holderQuiz1.binding1.btn2.visibility = View.GONE
                            holderQuiz1.binding1.btn3.visibility = View.GONE
                            holderQuiz1.binding1.btn4.visibility = View.GONE
                            holderQuiz1.binding1.btn5.visibility = View.GONE
                        }
                        2 -> {
                            holderQuiz1.binding1.btn3.visibility = View.GONE
                            holderQuiz1.binding1.btn4.visibility = View.GONE
                            holderQuiz1.binding1.btn5.visibility = View.GONE
                        }
                        3 -> {
                            holderQuiz1.binding1.btn4.visibility = View.GONE
                            holderQuiz1.binding1.btn5.visibility = View.GONE
                        }
                        4 -> {
                            holderQuiz1.binding1.btn5.visibility = View.GONE
                        }
                    }
                    // In hidden mode only the pick is marked yellow, and each case also sets the
                    // other four buttons to unselected. A pick outside 0 to 4 leaves every button
                    // unselected.
                    if(isOverView && !isShowAnswer){
                        holderQuiz1.binding1.tvNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null)
                        when(op) {
                            0 -> {
                                holderQuiz1.showUnSelected(1)
                                holderQuiz1.showUnSelected(2)
                                holderQuiz1.showUnSelected(3)
                                holderQuiz1.showUnSelected(4)
                                holderQuiz1.showSelected(0)
                            }
                            1 -> {
                                holderQuiz1.showSelected(1)
                                holderQuiz1.showUnSelected(0)
                                holderQuiz1.showUnSelected(2)
                                holderQuiz1.showUnSelected(3)
                                holderQuiz1.showUnSelected(4)
                            }
                            2 -> {
                                holderQuiz1.showUnSelected(0)
                                holderQuiz1.showUnSelected(1)
                                holderQuiz1.showUnSelected(3)
                                holderQuiz1.showUnSelected(4)
                                holderQuiz1.showSelected(2)
                            }
                            3 -> {
                                holderQuiz1.showUnSelected(0)
                                holderQuiz1.showUnSelected(1)
                                holderQuiz1.showSelected(3)
                                holderQuiz1.showUnSelected(2)
                                holderQuiz1.showUnSelected(4)
                            }
                            4->{
                                holderQuiz1.showUnSelected(0)
                                holderQuiz1.showUnSelected(1)
                                holderQuiz1.showUnSelected(2)
                                holderQuiz1.showUnSelected(3)
                                holderQuiz1.showSelected(4)
                            }
                        }
                    } else {
                        // cor is parsed only in review mode, because hidden mode never uses the
                        // correct answer. Example: correctAnswer "4" gives cor 3, the index of
                        // tv4.
                        var cor = -1
                        try {
                            cor = item.correctAnswer.toInt()-1
                        }catch (e: NumberFormatException){
                            cor = -1
                        }
                        // Uses the same icon rule as the two-option rows: -1 warns, equal indexes
                        // tick, and anything else is wrong. That includes any pick when
                        // correctAnswer could not be parsed.
                        holderQuiz1.binding1.tvNumber.setCompoundDrawablesWithIntrinsicBounds(if(op == -1){
                            ContextCompat.getDrawable(context, R.drawable.ic_warning_2)
                        } else{
                            if(cor==op) {
                                ContextCompat.getDrawable(context, R.drawable.ic_ticked)
                            }else{
                                ContextCompat.getDrawable(context, R.drawable.ic_wrong_red)
                            }
                        }, null, null,null)
                        // With isListen set, only the icon is updated and the buttons keep their
                        // reset colors.
                        if(!isListen) {
                            // Exactly one button turns green and the other four get the outline
                            // style. A cor outside 0 to 4 changes nothing here.
                            when (cor) {
                                0 -> {
                                    holderQuiz1.binding1.tv1.background = holderQuiz1.bgButtonGreen
                                    holderQuiz1.binding1.tv1.setTextColor(holderQuiz1.colorWhite)
                                    // Đáp án đúng
                                    holderQuiz1.binding1.tv2.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv2.setTextColor(holderQuiz1.coloTextBlack)
                                    holderQuiz1.binding1.tv3.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv3.setTextColor(holderQuiz1.coloTextBlack )
                                    holderQuiz1.binding1.tv4.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv4.setTextColor(holderQuiz1.coloTextBlack )
                                    holderQuiz1.binding1.tv5.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv5.setTextColor(holderQuiz1.coloTextBlack )
                                }
                                1 -> {
                                    holderQuiz1.binding1.tv2.background = holderQuiz1.bgButtonGreen
                                    holderQuiz1.binding1.tv2.setTextColor(holderQuiz1.colorWhite)
                                    // Đáp án đúng
                                    holderQuiz1.binding1.tv1.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv1.setTextColor(holderQuiz1.coloTextBlack )
                                    holderQuiz1.binding1.tv3.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv3.setTextColor(holderQuiz1.coloTextBlack )
                                    holderQuiz1.binding1.tv4.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv4.setTextColor(holderQuiz1.coloTextBlack )
                                    holderQuiz1.binding1.tv5.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv5.setTextColor(holderQuiz1.coloTextBlack )
                                }
                                2 -> {
                                    holderQuiz1.binding1.tv3.background = holderQuiz1.bgButtonGreen
                                    holderQuiz1.binding1.tv3.setTextColor(holderQuiz1.colorWhite)
                                    // Đáp án đúng
                                    holderQuiz1.binding1.tv1.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv1.setTextColor(holderQuiz1.coloTextBlack )
                                    holderQuiz1.binding1.tv2.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv2.setTextColor(holderQuiz1.coloTextBlack )
                                    holderQuiz1.binding1.tv4.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv4.setTextColor(holderQuiz1.coloTextBlack )
                                    holderQuiz1.binding1.tv5.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv5.setTextColor(holderQuiz1.coloTextBlack )
                                }
                                3 -> {
                                    holderQuiz1.binding1.tv4.background = holderQuiz1.bgButtonGreen
                                    holderQuiz1.binding1.tv4.setTextColor(holderQuiz1.colorWhite)
                                    // Đáp án đúng
                                    holderQuiz1.binding1.tv1.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv1.setTextColor(holderQuiz1.coloTextBlack )
                                    holderQuiz1.binding1.tv2.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv2.setTextColor(holderQuiz1.coloTextBlack )
                                    holderQuiz1.binding1.tv3.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv3.setTextColor(holderQuiz1.coloTextBlack )
                                    holderQuiz1.binding1.tv5.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv5.setTextColor(holderQuiz1.coloTextBlack )
                                }
                                4->{
                                    holderQuiz1.binding1.tv5.background = holderQuiz1.bgButtonGreen
                                    holderQuiz1.binding1.tv5.setTextColor(holderQuiz1.colorWhite)
                                    // Đáp án đúng
                                    holderQuiz1.binding1.tv1.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv1.setTextColor(holderQuiz1.coloTextBlack )
                                    holderQuiz1.binding1.tv2.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv2.setTextColor(holderQuiz1.coloTextBlack )
                                    holderQuiz1.binding1.tv3.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv3.setTextColor(holderQuiz1.coloTextBlack )
                                    holderQuiz1.binding1.tv4.background = holderQuiz1.bgStrokeBlack
                                    holderQuiz1.binding1.tv4.setTextColor(holderQuiz1.coloTextBlack )
                                }
                            }

                            // Câu trả lời sai
                            if (op != -1 && cor != op){
                                // The user's wrong pick is painted red over the outline style set
                                // just above. Example: correctAnswer "3" with yourChoose "4" gives
                                // cor 2 and op 4, so tv3 is green and tv5 red.
                                when(op) {
                                    0-> { // Đáp án A
                                        holderQuiz1.binding1.tv1.background = holderQuiz1.bgButtonRed
                                        holderQuiz1.binding1.tv1.setTextColor(holderQuiz1.colorWhite)

                                    }
                                    1-> { // Đáp án B
                                        holderQuiz1.binding1.tv2.background = holderQuiz1.bgButtonRed
                                        holderQuiz1.binding1.tv2.setTextColor(holderQuiz1.colorWhite)
                                    }
                                    2-> { // Đáp án C
                                        holderQuiz1.binding1.tv3.background = holderQuiz1.bgButtonRed
                                        holderQuiz1.binding1.tv3.setTextColor(holderQuiz1.colorWhite)
                                    }
                                    3 -> { // Đáp án D
                                        holderQuiz1.binding1.tv4.background = holderQuiz1.bgButtonRed
                                        holderQuiz1.binding1.tv4.setTextColor(holderQuiz1.colorWhite)
                                    }
                                    4 -> { // Đáp án E
                                        holderQuiz1.binding1.tv5.background = holderQuiz1.bgButtonRed
                                        holderQuiz1.binding1.tv5.setTextColor(holderQuiz1.colorWhite)
                                    }
                                }
                            }
                        }
                    }
                }
                28 -> { // Trắc nghiệm, đáp án so sánh dạng chuỗi
                    // Type 28 keeps yourChoose as a string and compares it with the text of cor.
                    // So correctAnswer "3" (cor 2) matches only a yourChoose of exactly "2";
                    // values such as " 2" or "02" count as wrong.
                    val holderQuiz1 = holder as ViewHolder1
                    holderQuiz1.showUnSelected(0)
                    holderQuiz1.showUnSelected(1)
                    holderQuiz1.showUnSelected(2)
                    holderQuiz1.showUnSelected(3)
                    holderQuiz1.showUnSelected(4)
                    holderQuiz1.binding1.tvNumber.text = item.nameQuestion
                    // In this branch the string "-1" is the marker for an unanswered question.
                    var op = "-1"
                    try {
                        op = item.yourChoose
                    }catch (e: NumberFormatException){
                        op = "-1"
                    }
                    holderQuiz1.binding1.btn1.visibility = View.VISIBLE
                    holderQuiz1.binding1.btn2.visibility = View.VISIBLE
                    holderQuiz1.binding1.btn3.visibility = View.VISIBLE
                    holderQuiz1.binding1.btn4.visibility = View.VISIBLE
                    holderQuiz1.binding1.btn5.visibility = View.VISIBLE
                    // Same visibility rule as the other five-option branch: all buttons are shown
                    // first, then hidden from position maxSize onward.
                    when(item.maxSize){
                        0 -> {
                            holderQuiz1.binding1.btn1.visibility = View.GONE
                            holderQuiz1.binding1.btn2.visibility = View.GONE
                            holderQuiz1.binding1.btn3.visibility = View.GONE
                            holderQuiz1.binding1.btn4.visibility = View.GONE
                            holderQuiz1.binding1.btn5.visibility = View.GONE
                        }
                        1 -> {
                            holderQuiz1.binding1.btn2.visibility = View.GONE
                            holderQuiz1.binding1.btn3.visibility = View.GONE
                            holderQuiz1.binding1.btn4.visibility = View.GONE
                            holderQuiz1.binding1.btn5.visibility = View.GONE
                        }
                        2 -> {
                            holderQuiz1.binding1.btn3.visibility = View.GONE
                            holderQuiz1.binding1.btn4.visibility = View.GONE
                            holderQuiz1.binding1.btn5.visibility = View.GONE
                        }
                        3 -> {
                            holderQuiz1.binding1.btn4.visibility = View.GONE
                            holderQuiz1.binding1.btn5.visibility = View.GONE
                        }
                        4 -> {
                            holderQuiz1.binding1.btn5.visibility = View.GONE
                        }
                    }
                    // Hidden mode matches the string pick against "0" to "4"; any other string
                    // leaves every button unselected.
                    if(isOverView && !isShowAnswer){
                        holderQuiz1.binding1.tvNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null)
                        when(op) {
                            "0" -> {
                                holderQuiz1.showSelected(0)
                                holderQuiz1.showUnSelected(1)
                                holderQuiz1.showUnSelected(2)
                                holderQuiz1.showUnSelected(3)
                                holderQuiz1.showUnSelected(4)
                            }
                            "1" -> {
                                holderQuiz1.showSelected(1)
                                holderQuiz1.showUnSelected(0)
                                holderQuiz1.showUnSelected(2)
                                holderQuiz1.showUnSelected(3)
                                holderQuiz1.showUnSelected(4)
                            }
                            "2" -> {
                                holderQuiz1.showSelected(2)
                                holderQuiz1.showUnSelected(0)
                                holderQuiz1.showUnSelected(1)
                                holderQuiz1.showUnSelected(3)
                                holderQuiz1.showUnSelected(4)
                            }
                            "3" -> {
                                holderQuiz1.showSelected(3)
                                holderQuiz1.showUnSelected(0)
                                holderQuiz1.showUnSelected(1)
                                holderQuiz1.showUnSelected(2)
                                holderQuiz1.showUnSelected(4)
                            }
                            "4" -> {
                                holderQuiz1.showSelected(4)
                                holderQuiz1.showUnSelected(0)
                                holderQuiz1.showUnSelected(1)
                                holderQuiz1.showUnSelected(2)
                                holderQuiz1.showUnSelected(3)
                            }
                        }
                    } else {
                        // correctAnswer is still parsed as a one-based number. Non-numeric text
                        // gives -1, and its string "-1" can never equal an answered pick.
                        var cor = -1
                        try {
                            cor = item.correctAnswer.toInt()-1
                        }catch (e: NumberFormatException){
                            cor = -1
                        }
                        holderQuiz1.binding1.tvNumber.setCompoundDrawablesWithIntrinsicBounds(if(op == "-1"){
                            ContextCompat.getDrawable(context, R.drawable.ic_warning_2)
                        } else{
                            // The comparison is on text, so cor is turned back into a string
                            // before it is matched with op.
                            if(cor.toString() == op) {
                                ContextCompat.getDrawable(context, R.drawable.ic_ticked)
                            }else{
                                ContextCompat.getDrawable(context, R.drawable.ic_wrong_red)
                            }
                        }, null, null,null)
                        // Unlike the integer branches, this coloring does not check isListen, so
                        // the correct button turns green in every review.
                        when (cor) {
                            0 -> {
                                holderQuiz1.binding1.tv1.background = holderQuiz1.bgButtonGreen
                                holderQuiz1.binding1.tv1.setTextColor(holderQuiz1.colorWhite)
                                holderQuiz1.binding1.tv2.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv2.setTextColor(holderQuiz1.coloTextBlack)
                                holderQuiz1.binding1.tv3.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv3.setTextColor(holderQuiz1.coloTextBlack)
                                holderQuiz1.binding1.tv4.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv4.setTextColor(holderQuiz1.coloTextBlack)
                                holderQuiz1.binding1.tv5.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv5.setTextColor(holderQuiz1.coloTextBlack)
                            }
                            1 -> {
                                holderQuiz1.binding1.tv2.background = holderQuiz1.bgButtonGreen
                                holderQuiz1.binding1.tv2.setTextColor(holderQuiz1.colorWhite)
                                holderQuiz1.binding1.tv1.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv1.setTextColor(holderQuiz1.coloTextBlack)
                                holderQuiz1.binding1.tv3.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv3.setTextColor(holderQuiz1.coloTextBlack)
                                holderQuiz1.binding1.tv4.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv4.setTextColor(holderQuiz1.coloTextBlack)
                                holderQuiz1.binding1.tv5.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv5.setTextColor(holderQuiz1.coloTextBlack)
                            }
                            2 -> {
                                holderQuiz1.binding1.tv3.background = holderQuiz1.bgButtonGreen
                                holderQuiz1.binding1.tv3.setTextColor(holderQuiz1.colorWhite)
                                holderQuiz1.binding1.tv1.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv1.setTextColor(holderQuiz1.coloTextBlack)
                                holderQuiz1.binding1.tv2.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv2.setTextColor(holderQuiz1.coloTextBlack)
                                holderQuiz1.binding1.tv4.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv4.setTextColor(holderQuiz1.coloTextBlack)
                                holderQuiz1.binding1.tv5.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv5.setTextColor(holderQuiz1.coloTextBlack)
                            }
                            3 -> {
                                holderQuiz1.binding1.tv4.background = holderQuiz1.bgButtonGreen
                                holderQuiz1.binding1.tv4.setTextColor(holderQuiz1.colorWhite)
                                holderQuiz1.binding1.tv1.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv1.setTextColor(holderQuiz1.coloTextBlack)
                                holderQuiz1.binding1.tv2.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv2.setTextColor(holderQuiz1.coloTextBlack)
                                holderQuiz1.binding1.tv3.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv3.setTextColor(holderQuiz1.coloTextBlack)
                                holderQuiz1.binding1.tv5.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv5.setTextColor(holderQuiz1.coloTextBlack)
                            }
                            4 -> {
                                holderQuiz1.binding1.tv5.background = holderQuiz1.bgButtonGreen
                                holderQuiz1.binding1.tv5.setTextColor(holderQuiz1.colorWhite)
                                holderQuiz1.binding1.tv1.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv1.setTextColor(holderQuiz1.coloTextBlack)
                                holderQuiz1.binding1.tv2.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv2.setTextColor(holderQuiz1.coloTextBlack)
                                holderQuiz1.binding1.tv3.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv3.setTextColor(holderQuiz1.coloTextBlack)
                                holderQuiz1.binding1.tv4.background = holderQuiz1.bgStrokeBlack
                                holderQuiz1.binding1.tv4.setTextColor(holderQuiz1.coloTextBlack)
                            }
                        }

                        // Câu trả lời sai
                        if (op != "-1" && cor.toString() != op){
                            // A wrong pick from "0" to "4" turns its button red; any other string
                            // leaves the buttons as colored above.
                            when(op) {
                                "0" -> { // Đáp án A
                                    holderQuiz1.binding1.tv1.background = holderQuiz1.bgButtonRed
                                    holderQuiz1.binding1.tv1.setTextColor(holderQuiz1.colorWhite)
                                }
                                "1" -> { // Đáp án B
                                    holderQuiz1.binding1.tv2.background = holderQuiz1.bgButtonRed
                                    holderQuiz1.binding1.tv2.setTextColor(holderQuiz1.colorWhite)
                                }
                                "2" -> { // Đáp án C
                                    holderQuiz1.binding1.tv3.background = holderQuiz1.bgButtonRed
                                    holderQuiz1.binding1.tv3.setTextColor(holderQuiz1.colorWhite)
                                }
                                "3" -> { // Đáp án D
                                    holderQuiz1.binding1.tv4.background = holderQuiz1.bgButtonRed
                                    holderQuiz1.binding1.tv4.setTextColor(holderQuiz1.colorWhite)
                                }
                                "4" -> { // Đáp án E
                                    holderQuiz1.binding1.tv5.background = holderQuiz1.bgButtonRed
                                    holderQuiz1.binding1.tv5.setTextColor(holderQuiz1.colorWhite)
                                }
                            }
                        }
                    }
                }
                // Types 11 and 12 show correctAnswer as HTML in frTextView. yourChoose is read as
                // a number: 0 gives the ticked icon, and any other number gives the wrong icon.
                11, 12 -> {
                    val holderWriter = holder as ViewHolder3
                    holderWriter.binding3.tvNumber.text = item.nameQuestion
                    var op = -1
                    try {
                        op = item.yourChoose.toInt()
                    }catch (e: NumberFormatException){
                        op = -1
                    }
                    // In hidden mode the two color codes #47BCAA and #303030 in the HTML are
                    // rewritten to #000000 before parsing. In review mode correctAnswer is
                    // rendered unchanged.
                    if(isOverView && !isShowAnswer){
                        holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null)
                        holderWriter.binding3.frTextView.text = HtmlCompat.fromHtml(
                                item.correctAnswer.replace("#47BCAA", "#000000").replace("#303030", "#000000"),
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                    }else{
                        // -1 (a missing or non-numeric yourChoose) shows the warning, 0 ticks, and
                        // any other number, such as 2, shows the wrong icon.
                        holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(if (op == -1) {
                            ContextCompat.getDrawable(context, R.drawable.ic_warning_2)
                        } else {
                            if (0 == op) {
                                ContextCompat.getDrawable(context, R.drawable.ic_ticked)
                            } else {
                                ContextCompat.getDrawable(context, R.drawable.ic_wrong_red)
                            }
                        }, null, null, null)
                        holderWriter.binding3.frTextView.text = HtmlCompat.fromHtml(
                                item.correctAnswer,
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                    }
                    // Gravity is set on every bind so a recycled holder does not keep the other
                    // type's alignment: type 12 is centered and type 11 aligned right.
                    if(getItemViewType(position)==12){
                        holderWriter.binding3.frTextView.gravity = Gravity.CENTER_HORIZONTAL
                    }else {
                        holderWriter.binding3.frTextView.gravity = Gravity.RIGHT
                    }
                }
                // Type 14 writes the three characters of correctAnswer into tv1 to tv3. Each one
                // turns green only when yourChoose has the same character at that index and the
                // answers are revealed. op starts at 0 and becomes 1 on any character that is not
                // green, so one miss is enough for the wrong icon.
                14 -> {
                    val holderMatch4 = holder as ViewHolder4
                    holderMatch4.binding4.tvNumber.text = item.nameQuestion
                    var op = 0
                    // Only a correctAnswer of exactly three characters is drawn. The per-index
                    // length checks on yourChoose keep shorter answers from being indexed past
                    // their end.
                    if(item.correctAnswer.length==3) {
                        holderMatch4.binding4.tv1.text = item.correctAnswer[0].toString()
                        // Example: correctAnswer "ABC" with yourChoose "ABD" makes tv1 and tv2
                        // green, leaves tv3 plain and sets op to 1. In hidden mode every character
                        // stays plain, because the reveal condition fails.
                        if(item.yourChoose.isNotEmpty() && item.correctAnswer[0]==item.yourChoose[0] && (!isOverView || isShowAnswer))holderMatch4.binding4.tv1.setTextColor(holderMatch4.colorGreen6) else{
                            holderMatch4.binding4.tv1.setTextColor(holderMatch4.coloTextBlack)
                            op=1
                        }
                        holderMatch4.binding4.tv2.text = item.correctAnswer[1].toString()
                        if(item.yourChoose.length>=2 && item.correctAnswer[1]==item.yourChoose[1] && (!isOverView || isShowAnswer))holderMatch4.binding4.tv2.setTextColor(holderMatch4.colorGreen6) else{
                            holderMatch4.binding4.tv2.setTextColor(holderMatch4.coloTextBlack)
                            op=1
                        }
                        holderMatch4.binding4.tv3.text = item.correctAnswer[2].toString()
                        if(item.yourChoose.length>=3 && item.correctAnswer[2]==item.yourChoose[2] && (!isOverView || isShowAnswer))holderMatch4.binding4.tv3.setTextColor(holderMatch4.colorGreen6) else{
                            holderMatch4.binding4.tv3.setTextColor(holderMatch4.coloTextBlack)
                            op=1
                        }
                    }
                    // In hidden mode op is ignored and the icon is removed.
                    if(isOverView && !isShowAnswer){
                        holderMatch4.binding4.tvNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null)
                    }else {
                        // An empty yourChoose replaces op with -1, so the row shows the warning
                        // icon instead of the wrong icon.
                        if (item.yourChoose.isEmpty()) op = -1
                        holderMatch4.binding4.tvNumber.setCompoundDrawablesWithIntrinsicBounds(if (op == -1) {
                            ContextCompat.getDrawable(context, R.drawable.ic_warning_2)
                        } else {
                            if (op == 0) {
                                ContextCompat.getDrawable(context, R.drawable.ic_ticked)
                            } else {
                                ContextCompat.getDrawable(context, R.drawable.ic_wrong_red)
                            }
                        }, null, null, null)
                    }
                }
                // Types 16 and 18 show the user's own text and judge it by score rather than by
                // matching; the thresholds depend on idKind.
                16, 18 -> {
                    val holderWriter = holder as ViewHolder3
                    holderWriter.binding3.tvNumber.text = item.nameQuestion
                    if(isOverView && !isShowAnswer){
                        holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null)
                    }else {
                        // For idKind "430002", a score from 9.0 to 10.0 inclusive ticks, and
                        // scores outside that range show the wrong icon. A blank or
                        // whitespace-only answer shows the warning whatever the score.
                        if (item.idKind == "430002") {
                            if (item.yourChoose.trim().isNotEmpty()) {
                                if (item.yourScoreDetail in 9.0..10.0) {
                                    holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_ticked), null, null, null)
                                } else {
                                    holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_wrong_red), null, null, null)
                                }
                            } else {
                                holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_warning_2), null, null, null)
                            }
                        } else if (item.idKind == "530002" || item.idKind == "530003") {
                            // For "530002" and "530003", the ticked range is 21.0 to 30.0
                            // inclusive; a score of 20.5, for example, shows the wrong icon.
                            if (item.yourChoose.trim().isNotEmpty()) {
                                if (item.yourScoreDetail in 21.0..30.0) {
                                    holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_ticked), null, null, null)
                                } else {
                                    holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_wrong_red), null, null, null)
                                }
                            } else {
                                holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_warning_2), null, null, null)
                            }
                        } else if (item.idKind == "630001") {
                            // For "630001", the yourScore string must equal "81-100" exactly to
                            // tick. For any other idKind this branch sets no icon in review mode.
                            if (item.yourChoose.trim().isNotEmpty()) {
                                if (item.yourScore == "81-100") {
                                    holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_ticked), null, null, null)
                                } else {
                                    holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_wrong_red), null, null, null)
                                }
                            } else {
                                holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_warning_2), null, null, null)
                            }
                        }
                    }
                    // The answer text is shown in both modes. It is capped at two lines with a
                    // trailing ellipsis, so long answers do not stretch the row.
                    val text = item.yourChoose
                    holderWriter.binding3.frTextView.text = text
                    holderWriter.binding3.frTextView.maxLines = 2
                    holderWriter.binding3.frTextView.ellipsize = TextUtils.TruncateAt.END
                    holderWriter.binding3.frTextView.typeface = ResourcesCompat.getFont(context, R.font.svn_avo)
                }
                // Type 22 keeps several correct answers in a list. The row shows them joined with
                // ", " and judges the user's list by its content, not its order.
                22 -> { // Nhiều đáp án (nối dấu phẩy)
                    val holderWriter = holder as ViewHolder3
                    holderWriter.binding3.tvNumber.text = item.nameQuestion

                    // The counter adds the separator after every entry except the last, so ["a",
                    // "b", "c"] becomes "a, b, c", and an empty list gives an empty string.
                    var i = 0
                    var str = ""
                    item.listCorrectAnswer.forEach { c ->
                        if(i!=item.listCorrectAnswer.size-1) str+=c+", " else str+=c
                        i++
                    }
                    // The joined text gets the same color-code rewrite as the hidden-mode HTML of
                    // types 11 and 12, and it is parsed as HTML in both modes.
                    holderWriter.binding3.frTextView.text = HtmlCompat.fromHtml(str.replace("#47BCAA", "#000000").replace("#303030", "#000000"), HtmlCompat.FROM_HTML_MODE_COMPACT)
                    holderWriter.binding3.frTextView.gravity = Gravity.CENTER_HORIZONTAL
                    if(isOverView && !isShowAnswer){
                        holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null)
                    }else {
                        // An empty listYourChoose means the question was not answered, so it shows
                        // the warning.
                        if (item.listYourChoose.isEmpty()) {
                            holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_warning_2), null, null, null)
                        } else {
                            // Checking containment both ways compares the two lists as sets. ["x",
                            // "y"] against ["y", "x", "x"] ticks, while ["x"] against ["x", "y"]
                            // shows the wrong icon.
                            val isCorrect = item.listCorrectAnswer.containsAll(item.listYourChoose) && item.listYourChoose.containsAll(item.listCorrectAnswer)
                            if (isCorrect) {
                                holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_ticked), null, null, null)
                            } else {
                                holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_wrong_red), null, null, null)
                            }
                        }
                    }
                }
                // Type 29 is the form of kind 20 chosen when aText is empty. It shows
                // correctAnswer as centered HTML and ticks only when yourChoose equals
                // correctAnswer.
                29 -> {
                    val holderWriter = holder as ViewHolder3
                    holderWriter.binding3.tvNumber.text = item.nameQuestion
                    holderWriter.binding3.frTextView.text = HtmlCompat.fromHtml(
                            item.correctAnswer.replace("#47BCAA", "#000000").replace("#303030", "#000000"),
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                    holderWriter.binding3.frTextView.gravity = Gravity.CENTER_HORIZONTAL

                    // As in the other string branches, "-1" marks an unanswered question here.
                    var op = "-1"
                    try {
                        op = item.yourChoose
                    }catch (e: NumberFormatException){
                        op = "-1"
                    }

                    if(isOverView && !isShowAnswer){
                        holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null)
                    }else {
                        if (op == "-1") {
                            holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_warning_2), null, null, null)
                        } else {
                            // This is plain string equality, with no trimming and no case folding.
                            if (op == item.correctAnswer) {
                                holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_ticked), null, null, null)
                            } else {
                                holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_wrong_red), null, null, null)
                            }
                        }
                    }
                }
                // Types 23 to 27 show the user's own answer as HTML, shown as empty text when it
                // is "-1", and never judge it. Review mode shows a warning for "-1" and otherwise
                // clears the icon.
                23, 24, 25, 26, 27 -> {
                    val holderWriter = holder as ViewHolder3
                    holderWriter.binding3.tvNumber.text = item.nameQuestion
                    // The same two color codes are rewritten to #000000 in the user's text, as in
                    // the other HTML rows.
                    holderWriter.binding3.frTextView.text = HtmlCompat.fromHtml(
                            if (item.yourChoose == "-1") "" else item.yourChoose.replace("#47BCAA", "#000000").replace("#303030", "#000000"),
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                    holderWriter.binding3.frTextView.gravity = Gravity.CENTER_HORIZONTAL

                    var op = "-1"
                    try {
                        op = item.yourChoose
                    }catch (e: NumberFormatException){
                        op = "-1"
                    }

                    if(isOverView && !isShowAnswer){
                        holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null)
                    }else {
                        if (op == "-1") {
                            holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_warning_2), null, null, null)
                        } else {
                            // The icon is cleared explicitly because a recycled holder may still
                            // carry a tick or cross from another text row.
                            holderWriter.binding3.tvNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        }
                    }
                }
            }

            // The listener is attached for every row type, titles included. It is replaced on each
            // bind, so it reports the current item's posQuestion rather than its position in this
            // list.
            holder.itemView.setOnClickListener {
                questionClick?.execute(item.posQuestion)
            }
        }
    }

    /**
     * Holder for title rows; the binding is created once per row view.
     */
    class ViewHolder(view: View): RecyclerView.ViewHolder(view){
        val binding = ItemKindAnswerExanBinding.bind(view)
    }

    /**
     * Holder for two-option rows. Its backgrounds and colors are loaded once when it is created,
     * so isNightMode is fixed for its lifetime. In night mode the outline and the plain text turn
     * white.
     */
    class ViewHolder2(view: View, isNightMode : Boolean): RecyclerView.ViewHolder(view){
        val binding2 = ItemResultPractice2Binding.bind(view)
        val bgButtonGreen = ContextCompat.getDrawable(view.context, R.drawable.bg_circle_green_120_v3)
        val bgButtonRed = ContextCompat.getDrawable(view.context, R.drawable.bg_red_oval_120)
        val bgStrokeBlack = ContextCompat.getDrawable(view.context, if(isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
        val colorWhite = ContextCompat.getColor(view.context, R.color.colorWhite)
        val coloTextBlack = ContextCompat.getColor(view.context, if(isNightMode) R.color.colorWhite else R.color.colorTextBlack)

        /**
         * The yellow background with dark text marks the user's pick in hidden mode. The drawable
         * and color are fetched on each call and ignore isNightMode. Options other than 0 and 1 do
         * nothing.
         */
        fun showSelected(option : Int) {
            when(option) {
                0-> { // Đáp án A
                    binding2.tv1.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                    binding2.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))
                }
                1-> { // Đáp án B
                    binding2.tv2.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                    binding2.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))

                }
            }
        }

        /**
         * Returns an option to the outline style with the mode-dependent text color.
         * onBindViewHolder calls it for both options before marking; options other than 0 and 1
         * are ignored.
         */
        fun showUnSelected(option : Int){
            when(option) {
                0-> { // Đáp án A
                    binding2.tv1.background = bgStrokeBlack
                    binding2.tv1.setTextColor(coloTextBlack)
                }
                1-> { // Đáp án B
                    binding2.tv2.background = bgStrokeBlack
                    binding2.tv2.setTextColor(coloTextBlack)
                }
            }
        }
    }

    /**
     * The same styling holder as ViewHolder2, extended to the five options tv1 to tv5. It serves
     * the multi-option types and type 28.
     */
    class ViewHolder1(view: View, val isNightMode : Boolean): RecyclerView.ViewHolder(view){
        val binding1 = ItemResultPractice1Binding.bind(view)
        val bgButtonGreen = ContextCompat.getDrawable(view.context, R.drawable.bg_circle_green_120_v3)
        val bgButtonRed = ContextCompat.getDrawable(view.context, R.drawable.bg_red_oval_120)
        val bgStrokeBlack = ContextCompat.getDrawable(view.context, if(isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
        val colorWhite = ContextCompat.getColor(view.context, R.color.colorWhite)
        val coloTextBlack = ContextCompat.getColor(view.context, if(isNightMode) R.color.colorWhite else R.color.colorTextBlack)

        /**
         * Marks option 0 to 4 yellow with dark text in every theme; any other value changes
         * nothing.
         */
        fun showSelected(option : Int) {
            when(option) {
                0-> { // Đáp án A
                    binding1.tv1.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                    binding1.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))
                }
                1-> { // Đáp án B
                    binding1.tv2.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                    binding1.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))
                }
                2-> { // Đáp án C
                    binding1.tv3.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                    binding1.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))
                }
                3-> { // Đáp án D
                    binding1.tv4.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                    binding1.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))
                }
                4-> { // Đáp án E
                    binding1.tv5.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                    binding1.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))
                }
            }
        }

        /**
         * Resets option 0 to 4 to the outline style. It runs for all five buttons at the start of
         * each bind, including buttons that maxSize later hides.
         */
        fun showUnSelected(option : Int) {
            when(option) {
                0-> { // Đáp án A
                    binding1.tv1.background = bgStrokeBlack
                    binding1.tv1.setTextColor(coloTextBlack)
                }
                1-> { // Đáp án B
                    binding1.tv2.background = bgStrokeBlack
                    binding1.tv2.setTextColor(coloTextBlack)
                }
                2-> { // Đáp án C
                    binding1.tv3.background = bgStrokeBlack
                    binding1.tv3.setTextColor(coloTextBlack)
                }
                3-> { // Đáp án D
                    binding1.tv4.background = bgStrokeBlack
                    binding1.tv4.setTextColor(coloTextBlack)
                }
                4-> { // Đáp án E
                    binding1.tv5.background = bgStrokeBlack
                    binding1.tv5.setTextColor(coloTextBlack)
                }
            }
        }
    }

    /**
     * Holds only the binding; every text branch in onBindViewHolder sets the text, gravity and
     * icon it needs.
     */
    class ViewHolder3(view: View): RecyclerView.ViewHolder(view){
        val binding3 = ItemResultPractice3Binding.bind(view)
    }

    /**
     * Colors for the three-character rows: colorGreen6 for a matched character, and coloTextBlack,
     * which is white in night mode, for the rest.
     */
    class ViewHolder4(view: View, val isNightMode : Boolean): RecyclerView.ViewHolder(view){
        val binding4 = ItemResultPractice4Binding.bind(view)
        val colorGreen6 = ContextCompat.getColor(view.context, R.color.colorGreen_6)
        val coloTextBlack = ContextCompat.getColor(view.context, if(isNightMode) R.color.colorWhite else R.color.colorTextBlack)
    }

}
