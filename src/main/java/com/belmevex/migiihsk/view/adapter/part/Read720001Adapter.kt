/*
 * Shows a list of multiple-choice questions, each with four or five answer options, and colours
 * the option circles from the picks stored in listYourChoose. RecyclerView calls
 * onCreateViewHolder to build holders and onBindViewHolder for each row, which passes the question
 * and its position to ViewHolder.bind. With showAnswer true, bind paints the correct option green
 * and a wrong pick red, and taps are ignored. With it false, bind paints the current pick yellow
 * and lets taps through. A tap changes no state here: it runs an animation and then reports
 * (option index, question position) through answerOnClickCallback, so colours only change after
 * the caller updates listYourChoose and the row is bound again.
 */
package com.belmevex.migiihsk.view.adapter.part

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemViewChooseVertical13Binding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

/**
 * Adapter for the question list. itemList supplies one row per entry. listYourChoose is indexed by
 * the same row position and holds a zero-based option index, or -1 for no pick, so it needs at
 * least as many entries as itemList or bind throws IndexOutOfBoundsException. showAnswer is a val,
 * so for the adapter's whole life every row is either in reveal mode or in pick mode.
 * preferenceHelper is read on every bind for night mode and font size.
 */
class Read720001Adapter(val activity: Activity, var itemList: ArrayList<PracticeJSONObject.Content>, val listYourChoose: ArrayList<Int>, val preferenceHelper: PreferenceHelper, val showAnswer: Boolean, private val answerOnClickCallback: IntegerDoubleCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * viewType is not used, because no item view type is defined and every row has the same
     * layout. The false flag inflates the row without attaching it to the parent, which
     * RecyclerView requires because it adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder gets references to the adapter's own listYourChoose, preferenceHelper and
        // callback objects, not copies. Values the caller later writes into that list are
        // therefore read at the next bind without handing anything to the holder again.
        return ViewHolder(
            ItemViewChooseVertical13Binding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), preferenceHelper, listYourChoose, showAnswer, answerOnClickCallback
        )
    }

    /**
     * The row count depends on itemList alone. If itemList is reassigned or resized, the caller
     * must notify the adapter, and listYourChoose has to grow with it, since bind indexes both
     * lists by the same position.
     */
    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Looks up the question at this position and leaves all drawing and listener setup to
     * ViewHolder.bind. The position is passed along because the title number, the listYourChoose
     * lookup and the index reported on tap all depend on it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This unchecked cast holds because onCreateViewHolder only ever returns this adapter's
        // ViewHolder.
        val item = (holder as ViewHolder)
        val it = itemList[position]
        item.bind(it, position)
    }


    /**
     * Holds one row's view binding plus the shared objects that bind reads. Nothing is cached
     * between binds. Each call to bind rebuilds backgrounds, text colours, sizes, texts and click
     * listeners from the current data. This matters because RecyclerView reuses a holder for
     * different positions, and any view left unset would keep the previous row's look.
     */
    class ViewHolder(val binding: ItemViewChooseVertical13Binding, val preferenceHelper: PreferenceHelper, val listYourChoose: ArrayList<Int>, val showAnswer: Boolean, val answerOnClickCallback: IntegerDoubleCallback) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Draws one question in three stages: first card and speaker backgrounds, then option
         * colours chosen from showAnswer and the stored pick, then the title, option texts, font
         * sizes and tap handlers. Option numbering is mixed. listYourChoose and the callback use
         * zero-based indexes 0..4, while aCorrect holds one-based digits as strings "1".."5". The
         * views tv1..tv5 and relative1..relative5 correspond to those digits in order.
         */
        fun bind(questionObject: PracticeJSONObject.Content, position: Int) {

            // The header gets a fixed drawable that does not depend on night mode, unlike the
            // bottom panel set next.
            binding.cardHead.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_yello_radius_top_8)
            // The bottom panel colour follows night mode: white by day, the night child background
            // at night. The radius array has 0 in its first four entries and 12 in its last four.
            // How those entries map to corners is decided inside DrawableHelper.rectangle.
            binding.cardBottom.background = DrawableHelper.rectangle(
                binding.root.context, if (!preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBackgroundChild_Night, floatArrayOf(0f, 0f, 0f, 0f, 12f, 12f, 12f, 12f)
            )

            // The speaker gets the white circle background on every bind, whatever the mode.
            binding.relativeSpeaker.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_circle_white_120)
            // qAudio is forced non-null, so a question without that field throws
            // NullPointerException here. An empty value sets the speaker to GONE; any other value
            // sets it to VISIBLE.
            binding.relativeSpeaker.visibility = if (questionObject.qAudio!!.isEmpty()) View.GONE else View.VISIBLE

            // Builds the one-based number prefix for the title. For position 0 it is the
            // question_text string followed by " 1 : "; for position 9 it ends in " 10 : ". It is
            // computed here but only used when the title text is set after the colour logic.
            val titleTemp = binding.root.context.getString(R.string.question_text) + " ${position + 1} : "
            // Reveal mode. Whenever the first entry of aCorrect is one of "1" to "5", that option
            // is painted green. A wrong pick is also painted red, and the remaining options get
            // the plain stroke circle. The tap listeners at the end of bind return early in this
            // mode, so the colours shown here cannot be changed by tapping.
            if (showAnswer) {
                // -1 marks a question the user left unanswered. That case goes to the outer else
                // below, which shows the correct option without any red mark.
                if (listYourChoose[position] != -1) {
                    // Converts the stored zero-based pick into the one-based string form used by
                    // aCorrect, so the two can be compared as text. For example, a stored 2
                    // becomes "3": if aCorrect's first entry is "3" the first branch runs,
                    // otherwise the else branch runs. Only aCorrect's first element is read
                    // anywhere in bind, so further entries in that list never affect the colours.
                    when ((listYourChoose[position] + 1).toString()) {
                        // The pick matches the correct answer, so exactly one option turns green
                        // and red is not used. aCorrect is forced non-null and indexed at 0, so a
                        // null list throws NullPointerException and an empty one throws an index
                        // exception.
                        questionObject.aCorrect!![0] -> {
                            // In this branch the pick equals the correct answer, so switching on
                            // the correct digit also selects the chosen option. There is no else
                            // case: a value outside "1".."5" restyles none of the five options,
                            // and they keep whatever backgrounds the reused views already had.
                            when ((questionObject.aCorrect!![0])) {
                                "1" -> {
                                    //relative1
                                    binding.tv1.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                                    // White text keeps the number readable on the filled green
                                    // circle. The other four options then get stroke circles with
                                    // a text colour tied to night mode.
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                    // Stroke circles are white with white text at night and black
                                    // with black text by day. The four options that are not
                                    // highlighted are reset here, not just left alone, because
                                    // this holder may last have shown another question's green or
                                    // red marks.
                                    binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    // The condition is written the other way round here (day gives
                                    // black, otherwise white), but it yields the same colours as
                                    // the four text lines above.
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                }
                                "2" -> {
                                    //relative2
                                    binding.tv2.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                                    // Same pattern with option 2 as the correct and chosen one:
                                    // tv2 is filled green first, then tv1, tv3, tv4 and tv5 are
                                    // reset to strokes.
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                    binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                }
                                "3" -> {
                                    //relative3
                                    binding.tv3.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                                    // Option 3 is both correct and picked, which is the case for a
                                    // stored pick of 2 with aCorrect starting with "3". The other
                                    // four options go back to stroke circles.
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                    binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                }
                                "4" -> {
                                    //relative4
                                    binding.tv4.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                                    // Option 4 is green here, reached by a stored pick of 3 when
                                    // aCorrect starts with "4"; options 1, 2, 3 and 5 are reset.
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                    binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                }
                                "5" -> {
                                    //relative5
                                    binding.tv5.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                                    // Option 5 is green, reached by a stored pick of 4 when
                                    // aCorrect starts with "5". The last reset below again uses
                                    // the reversed night-mode condition with the same result.
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                    binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                }
                            }
                        }
                        else -> {
                            // Wrong pick. The correct option from aCorrect is painted green first.
                            // A nested switch on the pick then paints that option red and resets
                            // the remaining three. Each inner switch lists only the four digits
                            // that differ from the correct one, because the equal case was already
                            // taken by the branch above.
                            when ((questionObject.aCorrect!![0])) {
                                "1" -> {
                                    //relative1
                                    binding.tv1.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                                    // Option 1 is the correct answer in this branch and takes the
                                    // green circle with white text.
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    // Recomputes the one-based pick string. For example, a stored
                                    // 3 gives "4", so with correct answer "1" the "4" case runs:
                                    // tv4 turns red and tv2, tv3 and tv5 are reset. A stored value
                                    // above 4 gives a string that matches none of these cases, so
                                    // only the green mark is applied.
                                    when ((listYourChoose[position] + 1).toString()) {
                                        "2" -> {
                                            //relative chọn
                                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // The wrong pick gets the red oval with white text, in
                                            // the same way the correct one gets green.
                                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            // The three options that are neither correct nor
                                            // picked get the stroke for the current mode. Between
                                            // the green option, the red option and these three,
                                            // all five options are set.
                                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            // The reversed condition again; the result is still
                                            // white at night and black by day.
                                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                        "3" -> {
                                            //relative3
                                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 2 ("3") with correct answer 1: tv3
                                            // turns red, tv2, tv4 and tv5 are reset, and tv1 keeps
                                            // the green set above.
                                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                        "4" -> {
                                            //relative4
                                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 3 ("4") against correct answer 1:
                                            // tv4 is red and the stroke reset covers tv2, tv3 and
                                            // tv5.
                                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                        "5" -> {
                                            //relative5

                                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 4 ("5") against correct answer 1:
                                            // tv5 is red, and the resets cover tv2, tv3 and tv4.
                                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))
                                        }
                                    }
                                }
                                "2" -> {
                                    //relative2
                                    binding.tv2.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                                    // Option 2 is the correct answer; it is painted green before
                                    // the pick is examined.
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    // Same pick conversion as before. Here the cases are "1", "3",
                                    // "4" and "5", because "2" would have matched the correct-pick
                                    // branch.
                                    when ((listYourChoose[position] + 1).toString()) {
                                        "1" -> {
                                            //relative chọn
                                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 0 ("1") with correct answer 2: tv1
                                            // turns red, tv3, tv4 and tv5 are reset, and tv2 keeps
                                            // its green.
                                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                        "3" -> {
                                            //relative3
                                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 2 ("3") against correct answer 2:
                                            // tv3 is red and tv1, tv4 and tv5 go back to strokes.
                                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                        "4" -> {
                                            //relative4
                                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 3 ("4") against correct answer 2:
                                            // tv4 is red, and tv1, tv3 and tv5 are reset.
                                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                        "5" -> {
                                            //relative5

                                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 4 ("5") against correct answer 2:
                                            // tv5 is red, and tv1, tv3 and tv4 are reset.
                                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                    }
                                }
                                "3" -> {
                                    //relative3
                                    binding.tv3.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                                    // Option 3 is the correct answer; the green is applied before
                                    // the pick is checked.
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    // The possible wrong picks here are "1", "2", "4" and "5".
                                    // Each case paints its own option red and resets the two
                                    // options it does not name, apart from tv3.
                                    when ((listYourChoose[position] + 1).toString()) {
                                        "1" -> {
                                            //relative chọn
                                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 0 ("1") with correct answer 3: tv1
                                            // is red, and tv2, tv4 and tv5 are reset.
                                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                        "2" -> {
                                            //relative2
                                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 1 ("2") with correct answer 3: tv2
                                            // is red, and tv1, tv4 and tv5 are reset.
                                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                        "4" -> {
                                            //relative4
                                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 3 ("4") with correct answer 3: tv4
                                            // is red, and tv1, tv2 and tv5 are reset.
                                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                        "5" -> {
                                            //relative5

                                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 4 ("5") with correct answer 3: tv5
                                            // is red, and tv1, tv2 and tv4 are reset.
                                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                    }
                                }
                                "4" -> {
                                    //relative4
                                    binding.tv4.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                                    // Option 4 is the correct answer and gets the green circle
                                    // with white text.
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    // The pick is compared as "1", "2", "3" or "5"; "4" is
                                    // impossible here because it equals the correct answer.
                                    when ((listYourChoose[position] + 1).toString()) {
                                        "1" -> {
                                            //relative chọn
                                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 0 ("1") with correct answer 4: tv1
                                            // is red, and tv2, tv3 and tv5 are reset.
                                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                        "2" -> {
                                            //relative2
                                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 1 ("2") with correct answer 4: tv2
                                            // is red, and tv1, tv3 and tv5 are reset.
                                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                        "3" -> {
                                            //relative3
                                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 2 ("3") with correct answer 4: tv3
                                            // is red, and tv1, tv2 and tv5 are reset.
                                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                        "5" -> {
                                            //relative5

                                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 4 ("5") with correct answer 4: tv5
                                            // is red, and tv1, tv2 and tv3 are reset.
                                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            // Reversed night-mode condition on the last reset; the
                                            // colours match the lines before it.
                                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                    }
                                }
                                "5" -> {
                                    //relative5
                                    binding.tv5.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                                    // Option 5 is the correct answer; this can only show if the
                                    // question has a fifth option visible, which happens when
                                    // aText does not have exactly four entries.
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    // The wrong-pick cases here are "1" to "4", matching stored
                                    // picks 0 to 3.
                                    when ((listYourChoose[position] + 1).toString()) {
                                        "1" -> {
                                            //relative chọn
                                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 0 ("1") with correct answer 5: tv1
                                            // is red, and tv2, tv3 and tv4 are reset.
                                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                        "2" -> {
                                            //relative2
                                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 1 ("2") with correct answer 5: tv2
                                            // is red, and tv1, tv3 and tv4 are reset.
                                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                        "3" -> {
                                            //relative3
                                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 2 ("3") with correct answer 5: tv3
                                            // is red, and tv1, tv2 and tv4 are reset.
                                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                        "4" -> {
                                            //relative4
                                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120)
                                            // A stored pick of 3 ("4") with correct answer 5: tv4
                                            // is red, and tv1, tv2 and tv3 are reset.
                                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                                            // The reversed condition on the final reset gives the
                                            // same colour as the lines above.
                                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Reveal mode with no pick: the correct option is green, the other four are
                    // strokes, and nothing is red. As in the answered case, an aCorrect entry
                    // outside "1".."5" matches no branch and no option is restyled.
                    when ((questionObject.aCorrect!![0])) {
                        "1" -> {
                            // Correct answer 1 with no pick: only tv1 is filled, and the four
                            // resets below clear any marks left from an earlier bind of this
                            // holder.
                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))
                        }
                        "2" -> {
                            // Correct answer 2 with no pick: tv2 is green, and tv1, tv3, tv4 and
                            // tv5 are strokes.
                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                        }
                        "3" -> {
                            // Correct answer 3 with no pick: tv3 is green, and the rest are reset.
                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))
                        }
                        "4" -> {
                            // Correct answer 4 with no pick: tv4 is green, and tv1, tv2, tv3 and
                            // tv5 are reset.
                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                        }
                        "5" -> {
                            // Correct answer 5 with no pick: tv5 is green, and the four earlier
                            // options are reset.
                            binding.tv5.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3)
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))

                            binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if (!preferenceHelper.isNightMode) R.color.colorBlack else R.color.colorWhite))

                        }
                    }
                }
            } else {
                // Pick mode. The stored zero-based index picks which option gets the yellow
                // background, and the other four get strokes. Only backgrounds are set in this
                // mode; text colours are not written here. Values outside -1..4 match no case and
                // leave all five backgrounds as they were.
                when (listYourChoose[position]) {
                    -1 -> {
                        // No pick yet: all five options get the plain stroke for the current mode.
                        binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                    }

                    // Index 0 means the first option, so tv1 gets the yellow background. This is
                    // the same off-by-one between stored index and view number that the reveal
                    // branches handle with their +1 conversion.
                    0 -> {
                        // The yellow background is the same in day and night mode; only the
                        // unpicked strokes depend on night mode.
                        binding.tv1.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)

                        binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                    }

                    // Index 1 highlights tv2. tv1 is reset after it rather than before, which
                    // makes no difference because each view is set only once here.
                    1 -> {
                        binding.tv2.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                        binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                    }

                    // Index 2 highlights tv3; the other four are reset.
                    2 -> {
                        binding.tv3.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)

                        binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)

                        binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                    }
                    // Index 3 highlights tv4; tv1, tv2, tv3 and tv5 are reset.
                    3 -> {
                        binding.tv4.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)

                        binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)

                        binding.tv5.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                    }
                    // Index 4 highlights tv5, the option whose row is hidden when the question has
                    // exactly four answers.
                    4 -> {
                        binding.tv5.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1)
                        binding.tv1.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv2.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv3.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                        binding.tv4.background = ContextCompat.getDrawable(itemView.context, if (preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black)
                    }
                }
            }

            //title

            binding.frTitle.setText("<b>$titleTemp</b>" + questionObject.qText)

            // The title size goes through GlobalHelper.convertSpToPixel before reaching frTitle,
            // while the option texts below receive the same number unconverted. getFontSizeString
            // must return a numeric string, or toFloat throws NumberFormatException. For example,
            // a stored "16" is passed as 16 to the option texts and as 16 sp converted to pixels
            // for the title.
            binding.frTitle.setTextSize(GlobalHelper().convertSpToPixel(preferenceHelper.getFontSizeString().toFloat(), binding.root.context).toFloat())
            // Each option text reads the preference again, so a font size change appears the next
            // time the row is bound.
            binding.tvContent1.textSize = preferenceHelper.getFontSizeString().toFloat()
            binding.tvContent2.textSize = preferenceHelper.getFontSizeString().toFloat()
            binding.tvContent3.textSize = preferenceHelper.getFontSizeString().toFloat()
            binding.tvContent4.textSize = preferenceHelper.getFontSizeString().toFloat()
            binding.tvContent5.textSize = preferenceHelper.getFontSizeString().toFloat()

            // Only a list of exactly four answers hides the fifth option row; any other size,
            // including five, shows it. aText is forced non-null, so a missing list throws
            // NullPointerException here.
            if (questionObject.aText!!.size == 4) {
                binding.relative5.visibility = View.GONE
            } else {
                binding.relative5.visibility = View.VISIBLE
            }
            // tvContent5 itself is set visible on every bind, separately from the relative5
            // visibility chosen just above.
            binding.tvContent5.visibility = View.VISIBLE
            // Copies the answer texts into the option views in order: index 0 goes to tvContent1,
            // index 4 to tvContent5. Entries past the fifth match no case and are dropped. With
            // fewer than five entries, the remaining text views are not written in this call.
            questionObject.aText!!.forEachIndexed { ans_index, ans ->
                when (ans_index) {
                    0 -> {
                        binding.tvContent1.text = ans
                    }
                    1 -> {
                        binding.tvContent2.text = ans
                    }
                    2 -> {
                        binding.tvContent3.text = ans
                    }
                    3 -> {
                        binding.tvContent4.text = ans
                    }
                    4 -> {
                        binding.tvContent5.text = ans
                    }
                }
            }

            binding.relativeSpeaker.visibility = View.GONE
            // Tap handlers are set again on every bind, so each one captures this row's position.
            // That position is the value passed to bind, not one looked up when the tap happens.
            binding.relative1.setOnClickListener {
                // In reveal mode a tap does nothing, neither the animation nor the callback, so
                // shown answers cannot be changed from this row.
                if (showAnswer) return@setOnClickListener
                // The report is wrapped in a VoidCallback and handed to
                // AnimationHelper.scaleAnimation together with 0.96f. When it runs relative to the
                // animation is up to that helper.
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // Reports (answer index 0, question position). Storing the pick and
                        // refreshing the row are left to whoever implements answerOnClickCallback;
                        // this adapter does not write into listYourChoose itself.
                        answerOnClickCallback.execute(0, position)
                    }
                }, 0.96f)
            }
            // Option 2 reports zero-based index 1, the same value the pick-mode switch above turns
            // into tv2's yellow mark.
            binding.relative2.setOnClickListener {
                if (showAnswer) return@setOnClickListener
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        answerOnClickCallback.execute(1, position)
                    }
                }, 0.96f)
            }

            // Option 3 reports index 2. tv3 only turns yellow once the stored value for this
            // position becomes 2 and the row is bound again.
            binding.relative3.setOnClickListener {
                if (showAnswer) return@setOnClickListener
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        answerOnClickCallback.execute(2, position)
                    }
                }, 0.96f)
            }

            // Option 4 reports index 3, matching the stored value that highlights tv4 in pick mode
            // and becomes "4" in reveal mode.
            binding.relative4.setOnClickListener {
                if (showAnswer) return@setOnClickListener
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        answerOnClickCallback.execute(3, position)
                    }
                }, 0.96f)
            }

            // Option 5 reports index 4. The listener is set even when relative5 is GONE for
            // four-answer questions, but a view that is GONE receives no touches.
            binding.relative5.setOnClickListener {
                if (showAnswer) return@setOnClickListener
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // Index 4 converts to "5" in reveal mode, so a stored 4 compares against a
                        // correct answer of "5".
                        answerOnClickCallback.execute(4, position)
                    }
                }, 0.96f)
            }
        }
    }
}
