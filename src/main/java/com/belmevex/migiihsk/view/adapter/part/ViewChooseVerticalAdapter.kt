/*
 * Shows a list of multiple-choice questions, one card per item, each with a numbered title, up to
 * five option rows and an optional speaker button. The adapter binds each
 * ObjectViewChooseVerticalNoTitle in onBindViewHolder: it styles the card, picks the font and text
 * size, fills the option texts, then either restores an earlier choice or marks the correct and
 * wrong answers. Taps on an option row go to MyViewHolder.handleClick, which reports the choice
 * through IntegerDoubleCallback and writes it back into the item object, so later binds of that
 * row read the same shared yourChoose. setNewData, setNewDataPos and updateFontSize replace the
 * adapter's state and ask RecyclerView to rebind, because all styling is computed during binding.
 */
package com.belmevex.migiihsk.view.adapter.part

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemViewChooseVertical13Binding
import com.belmevex.migiihsk.model.part.ObjectViewChooseVerticalNoTitle
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.RequestAnalysisListCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

/**
 * When flagFragment is 0, question numbers are offset by sizeContentCurrent. isShowAnswer switches
 * the rows from answering mode to answer-marking mode, and isListen stops answer marking even
 * then. The text size follows the gap between fontSize and fontSizeDefault.
 */
class ViewChooseVerticalAdapter(val context: Context,
                                private var list: ArrayList<ObjectViewChooseVerticalNoTitle>,
                                private var itemCLick: IntegerDoubleCallback?,
                                private var isShowAnswer: Boolean,
                                private val flagFragment: Int,
                                private val audioClick: StringPositionCallback?,
                                private val sizeContentCurrent: Int,
                                private val isContinueExam: Boolean,
                                private val requestAnalysisListCallback: RequestAnalysisListCallback?,
                                private var fontSize: Int,
                                private var fontSizeDefault: Int,
                                private var isNightMode: Boolean,
                                private val preferenceHelper: PreferenceHelper,
                                private var isListen: Boolean) : RecyclerView.Adapter<ViewChooseVerticalAdapter.MyViewHolder>() {

    /**
     * getDimension returns pixels, and dividing by scaledDensity turns the value back into sp, the
     * unit that the TextView.textSize setter expects; sp1 is the size of one font-size step.
     */
    private var sp1 = context.resources.getDimension(R.dimen.textSize1) / context.resources.displayMetrics.scaledDensity
    /**
     * sp4 is the base option text size in sp, used when fontSize equals fontSizeDefault and as the
     * fallback when the computed size is not positive.
     */
    private var sp4 = context.resources.getDimension(R.dimen.textSize5) / context.resources.displayMetrics.scaledDensity

    /**
     * The holder keeps the night-mode flag that the adapter holds when the holder is created, and
     * uses it for every later bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_view_choose_vertical_13, parent, false)
        return MyViewHolder(view, isNightMode)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Binding is skipped when the position is not below the list size.
        if (position < itemCount) {
            val objectView = list[position]
            holder.binding.cardHead.background = ContextCompat.getDrawable(
                    context, R.drawable.bg_yello_radius_top_8)
            holder.binding.cardBottom.background = DrawableHelper.rectangle(
                    context,
                    if (!isNightMode) R.color.colorWhite else R.color.colorBackgroundChild_Night,
                    floatArrayOf(0f, 0f, 0f, 0f, 12f, 12f, 12f, 12f)
            )

            holder.binding.relativeSpeaker.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_white_120)

            // Items with an empty urlAudio get no speaker button, so the audio callback can only
            // fire for items that have a URL.
            holder.binding.relativeSpeaker.visibility =
                    if (objectView.urlAudio.isEmpty()) View.GONE
                    else View.VISIBLE

            var title = context.getString(R.string.question_text) + " "

            // With flagFragment 0, numbering continues after earlier content: for
            // sizeContentCurrent 10, position 0 is shown as question 11. Any other flag numbers
            // from 1.
            title += if (flagFragment == 0) (position + 1 + sizeContentCurrent).toString() else (position + 1).toString()
            title += " : "

            holder.binding.frTitle.text = "<b>$title</b>"

            // A fontText of 0 selects svn_avo and any other value selects simkai. The typeface is
            // loaded from assets again for each view on every bind.
            if (preferenceHelper.fontText == 0) {
                holder.binding.tvContent1.typeface = Typeface.createFromAsset(context.assets, "fonts/svn_avo.TTF")
                holder.binding.tvContent2.typeface = Typeface.createFromAsset(context.assets, "fonts/svn_avo.TTF")
                holder.binding.tvContent3.typeface = Typeface.createFromAsset(context.assets, "fonts/svn_avo.TTF")
                holder.binding.tvContent4.typeface = Typeface.createFromAsset(context.assets, "fonts/svn_avo.TTF")
                holder.binding.tvContent5.typeface = Typeface.createFromAsset(context.assets, "fonts/svn_avo.TTF")
            } else {
                holder.binding.tvContent1.typeface = Typeface.createFromAsset(context.assets, "fonts/simkai.ttf")
                holder.binding.tvContent2.typeface = Typeface.createFromAsset(context.assets, "fonts/simkai.ttf")
                holder.binding.tvContent3.typeface = Typeface.createFromAsset(context.assets, "fonts/simkai.ttf")
                holder.binding.tvContent4.typeface = Typeface.createFromAsset(context.assets, "fonts/simkai.ttf")
                holder.binding.tvContent5.typeface = Typeface.createFromAsset(context.assets, "fonts/simkai.ttf")

            }

            // The size grows by one sp1 per step above the default. For example, with sp4 16 and
            // sp1 2, fontSize 3 and fontSizeDefault 1 give 16 + 2 * 2 = 20 sp, and fontSize 0 with
            // default 1 gives 14 sp.
            var sizeCal = sp4 + sp1 * (fontSize - fontSizeDefault)

            // A zero or negative result, for example from a large negative step difference, falls
            // back to the base size rather than being passed to the TextView.
            if (sizeCal > 0) {
                holder.binding.tvContent1.textSize = sizeCal
                holder.binding.tvContent2.textSize = sizeCal
                holder.binding.tvContent3.textSize = sizeCal
                holder.binding.tvContent4.textSize = sizeCal
                holder.binding.tvContent5.textSize = sizeCal
            } else {
                holder.binding.tvContent1.textSize = sp4
                holder.binding.tvContent2.textSize = sp4
                holder.binding.tvContent3.textSize = sp4
                holder.binding.tvContent4.textSize = sp4
                holder.binding.tvContent5.textSize = sp4
            }

            // Every option circle is reset to the unselected look, and rows 3 to 5 are made
            // visible again, because a recycled holder can still carry the styling and hidden rows
            // of the question it showed before.
            val listContentQuestion = objectView.listQuestion

            /*Hide or show view question*/

            holder.showUnSelected(0)
            holder.showUnSelected(1)
            holder.showUnSelected(2)
            holder.showUnSelected(3)
            holder.showUnSelected(4)

            holder.binding.relative3.visibility = View.VISIBLE
            holder.binding.relative4.visibility = View.VISIBLE
            holder.binding.relative5.visibility = View.VISIBLE

            // Rows 3 to 5 are shown first. Only lists of 2, 3 or 4 options then hide rows; lists
            // of 5 or more, and lists of 0 or 1, keep every row visible.
            if (listContentQuestion.size == 4) {
                holder.binding.relative5.visibility = View.GONE
            }

            if (listContentQuestion.size == 3) {
                holder.binding.relative5.visibility = View.GONE
                holder.binding.relative4.visibility = View.GONE
            }

            if (listContentQuestion.size == 2) {
                holder.binding.relative5.visibility = View.GONE
                holder.binding.relative4.visibility = View.GONE
                holder.binding.relative3.visibility = View.GONE
            }

            // Only the first five options reach a TextView; entries at index 5 or more match no
            // branch and are skipped.
            for ((index, content) in listContentQuestion.withIndex()) {
                when (index) {
                    0 -> holder.binding.tvContent1.text = content
                    1 -> holder.binding.tvContent2.text = content
                    2 -> holder.binding.tvContent3.text = content
                    3 -> holder.binding.tvContent4.text = content
                    4 -> holder.binding.tvContent5.text = content
                }
            }

            // The analysis callback runs on every bind of a flagged item, so it can fire again
            // when the row scrolls back into view or is rebound by a notify call.
            if (objectView.requestAnalysis) {
                requestAnalysisListCallback?.execute(position, listContentQuestion)
            }

            // A yourChoose of -1 means no option has been picked; otherwise the saved pick is
            // shown in the selected style when an exam is resumed.
            if (isContinueExam && objectView.yourChoose != -1) holder.showSelected(objectView.yourChoose)

            // In answer mode this overrides the reset styling with green for the correct option
            // and red for a wrong pick. Listening mode leaves the options unmarked.
            if (isShowAnswer && !isListen) holder.showAnswer(isShowAnswer, objectView.yourChoose, objectView.correctAnswer)

            // Each listener captures this bind's position and item object; rebinding the holder
            // replaces all of them.
            holder.binding.relativeSpeaker.setOnClickListener {
                audioClick?.execute(objectView.urlAudio, position)
            }

            // yourChoose and isShowAnswer are read when the tap happens, not when the row is
            // bound, so a choice recorded by an earlier tap and an answer-mode switch made through
            // setNewData both apply.
            holder.binding.relative1.setOnClickListener {
                holder.handleClick(position, isShowAnswer, objectView.yourChoose, 0, itemCLick, objectView)
            }

            holder.binding.relative2.setOnClickListener {
                holder.handleClick(position, isShowAnswer, objectView.yourChoose, 1, itemCLick, objectView)
            }

            holder.binding.relative3.setOnClickListener {
                holder.handleClick(position, isShowAnswer, objectView.yourChoose, 2, itemCLick, objectView)

            }

            holder.binding.relative4.setOnClickListener {
                holder.handleClick(position, isShowAnswer, objectView.yourChoose, 3, itemCLick, objectView)
            }

            holder.binding.relative5.setOnClickListener {
                holder.handleClick(position, isShowAnswer, objectView.yourChoose, 4, itemCLick, objectView)
            }
        }
    }

    /**
     * The count comes from the current list, so it changes as soon as setNewData or setNewDataPos
     * replaces the list.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * This swaps both the items and the answer mode, then rebinds every row so that all rows
     * switch between answering and answer marking together.
     */
    fun setNewData(listObjectViewChoose: ArrayList<ObjectViewChooseVerticalNoTitle>, isShowAnswer: Boolean) {
        this.isShowAnswer = isShowAnswer
        this.list = listObjectViewChoose
        notifyDataSetChanged()
    }

    /**
     * Only the row at pos is rebound against the new list. Other visible rows keep the item
     * objects captured by their click listeners until they are rebound.
     */
    fun setNewDataPos(listObjectViewChoose: ArrayList<ObjectViewChooseVerticalNoTitle>, pos: Int) {
        this.list = listObjectViewChoose
        notifyItemChanged(pos)
    }

    /**
     * The size is computed in onBindViewHolder, so every row must be rebound for the new values to
     * reach the option TextViews.
     */
    fun updateFontSize(fontSize: Int, fontSizeDefault: Int) {
        this.fontSize = fontSize
        this.fontSizeDefault = fontSizeDefault
        notifyDataSetChanged()
    }

    /**
     * Holds the view binding for one card and applies the unselected, selected and answer styles
     * to its five option circles, tv1 to tv5, which match indices 0 to 4.
     */
    class MyViewHolder(view: View, val isNightMode: Boolean) : RecyclerView.ViewHolder(view) {
        val binding = ItemViewChooseVertical13Binding.bind(view)
        private var showTime = false

        /**
         * The method resets all five circles and then colours the correct index green. If the pick
         * is different and not -1, it also colours the pick red. For example, answer 2 with choice
         * 0 gives tv3 green and tv1 red; a correct pick ends green only; with choice -1 in answer
         * mode, only the correct option is marked.
         */
        fun showAnswer(isShowAnswer: Boolean, choice: Int, answer: Int) {
            binding.apply {
                showUnSelected(0)
                showUnSelected(1)
                showUnSelected(2)
                showUnSelected(3)
                showUnSelected(4)

                if (showTime && !isShowAnswer && choice != -1) {
                    showSelected(choice)
                    return
                }
                // With no pick and answer mode off, the method stops after the reset and leaves
                // every circle unselected.
                if (choice == -1 && !isShowAnswer) return

                when (answer) {
                    0 -> {
                        binding.tv1.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                        binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                    1 -> {
                        binding.tv2.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                        binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                    2 -> {
                        binding.tv3.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                        binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                    3 -> {
                        binding.tv4.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                        binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                    4 -> {
                        binding.tv5.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                        binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                }

                // When the pick equals the answer, this block is skipped, so the green set above
                // is kept.
                if (answer != choice && choice != -1) when (choice) {
                    0 -> {
                        binding.tv1.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                        binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                    1 -> {
                        binding.tv2.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                        binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                    2 -> {
                        binding.tv3.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                        binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                    3 -> {
                        binding.tv4.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                        binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                    4 -> {
                        binding.tv5.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                        binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                    }
                }
            }
        }

        /**
         * Paints one circle with the yellow selected style and black text. Indices outside 0 to 4
         * change nothing.
         */
        fun showSelected(choice: Int) {
            binding.apply {
                when (choice) {
                    0 -> {
                        tv1.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                        tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))
                    }
                    1 -> {
                        tv2.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                        tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))
                    }
                    2 -> {
                        tv3.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                        tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))
                    }
                    3 -> {
                        tv4.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                        tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))
                    }
                    4 -> {
                        tv5.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                        tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTextBlack))
                    }
                }
            }
        }

        /**
         * Restores one circle to the outlined style: a black stroke and black text by day, or a
         * white stroke and white text at night, using the flag the holder got when it was created.
         */
        fun showUnSelected(choice: Int) {
            binding.apply {
                when (choice) {
                    0 -> {
                        tv1.background = ContextCompat.getDrawable(itemView.context,
                                if (!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white)
                        tv1.setTextColor(ContextCompat.getColor(itemView.context,
                                if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite))
                    }
                    1 -> {
                        tv2.background = ContextCompat.getDrawable(itemView.context,
                                if (!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white)
                        tv2.setTextColor(ContextCompat.getColor(itemView.context,
                                if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite))
                    }
                    2 -> {
                        tv3.background = ContextCompat.getDrawable(itemView.context,
                                if (!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white)
                        tv3.setTextColor(ContextCompat.getColor(itemView.context,
                                if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite))
                    }
                    3 -> {
                        tv4.background = ContextCompat.getDrawable(itemView.context,
                                if (!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white)

                        tv4.setTextColor(ContextCompat.getColor(itemView.context,
                                if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite))
                    }
                    4 -> {
                        tv5.background = ContextCompat.getDrawable(itemView.context,
                                if (!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white)
                        tv5.setTextColor(ContextCompat.getColor(itemView.context,
                                if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite))
                    }
                }
            }
        }

        /**
         * Taps are ignored in answer mode, and tapping the option that is already chosen does
         * nothing. Otherwise the callback gets the adapter position and the option index first,
         * then the circle is highlighted, and the choice is stored on the shared item object so
         * that the next tap and a later resume see it.
         */
        fun handleClick(posClick: Int, isShowAnswer: Boolean, yourChoose: Int, choose: Int, itemClick: IntegerDoubleCallback?, objectView: ObjectViewChooseVerticalNoTitle) {
            if (isShowAnswer) return

            if (yourChoose != choose) {
                itemClick?.execute(posClick, choose)
                showSelected(choose)
                objectView.yourChoose = choose
            }
        }

        /**
         * onBindViewHolder sets the white speaker background on every bind, so the gray background
         * set here lasts only until the row is rebound or audioUnSelected is called.
         */
        fun audioSelected() {
            binding.relativeSpeaker.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_gray_120)
        }

        /**
         * Puts back the same white speaker background that onBindViewHolder applies.
         */
        fun audioUnSelected() {
            binding.relativeSpeaker.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_white_120)
        }
    }
}
