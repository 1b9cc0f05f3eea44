/*
 * Shows one multiple-choice question as a RelativeLayout: setData stores the question state,
 * builds the title from the given strings, paints the option circles and wires their clicks.
 * Options are addressed by index 0 to 4, mapped to btn1..btn5 for taps and tv1..tv5 for styling,
 * with -1 in choice meaning nothing picked yet. showAnswer does all the painting from the fields
 * choice, answer, isShowAnswer and showTime, so it is re-run after a tap changes choice. In review
 * mode, or once a choice exists, the correct option is painted green and a different chosen option
 * red; a tap is accepted only while no choice exists and review mode is off.
 */
package com.belmevex.migiihsk.view.custom_view.part

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemViewChooseBinding
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class ItemViewChoose(context: Context) : RelativeLayout(context), View.OnClickListener {
    private lateinit var binding: ItemViewChooseBinding
    private var preferenceHelper: PreferenceHelper? = null
    /**
     * When true the view is in review mode: the result icon is shown and taps are ignored.
     */
    private var isShowAnswer = false
    /**
     * Number of options to show; only the values 2, 3 and 4 hide buttons in setData, and any other
     * value leaves all five as they are.
     */
    private var sizeQuestion = 5
    private var flag = 0
    /**
     * Index 0 to 4 of the picked option, or -1 while nothing is picked; onClick sets it at most
     * once.
     */
    private var choice = -1
    /**
     * Index of the correct option, compared with choice in showAnswer.
     */
    private var answer = 0
    private var urlAudio = ""
    private var contentList: ArrayList<String>? = null
    private var showTime = false
    private var chooseListener: IntegerCallback? = null

    init {
        val inflater = LayoutInflater.from(context)
        // attachToParent is true, so the inflated layout is added as this view's child.
        binding = ItemViewChooseBinding.inflate(inflater, this, true)
    }

    fun setData(
        isShowAnswer: Boolean,
        sizeQuestion: Int,
        flag: Int,
        yourChoose: Int,
        correctAnswer: Int,
        contentList: ArrayList<String>?,
        urlAudio: String,
        chooseListener: IntegerCallback?,
        preferenceHelper: PreferenceHelper
    ) {
        this.isShowAnswer = isShowAnswer
        this.sizeQuestion = sizeQuestion
        this.flag = flag
        this.choice = yourChoose
        this.answer = correctAnswer
        this.contentList = contentList
        this.urlAudio = urlAudio
        this.chooseListener = chooseListener
        this.preferenceHelper = preferenceHelper
        // Order matters: every field is assigned first, because initUI dereferences
        // preferenceHelper with !! and showAnswer reads choice, answer and isShowAnswer.
        initUI()
        showAnswer()
        setOnClick()
        // Hides the trailing buttons so only sizeQuestion of them remain; for example 3 hides btn4
        // and btn5.
        binding.apply {
            if (sizeQuestion == 4) btn5.visibility = View.GONE
            if (sizeQuestion == 3) {
                btn5.visibility = View.GONE
                btn4.visibility = View.GONE
            }
            if (sizeQuestion == 2) {
                btn5.visibility = View.GONE
                btn4.visibility = View.GONE
                btn3.visibility = View.GONE
            }
        }
    }

    private fun initUI() {
        binding.apply {
            cardHead.background = ContextCompat.getDrawable(context, R.drawable.bg_yello_radius_top_8)
            cardBottom.background = ContextCompat.getDrawable(context, R.drawable.bg_radius_bottom_white_8)
            relativeSpeaker.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_white_120)
            // The speaker circle appears only when an audio url was given.
            relativeSpeaker.visibility = if (urlAudio.isEmpty()) View.GONE else View.VISIBLE
            // Each string becomes an ItemFuriganaTextView appended to flTitle in list order; only
            // the first gets true as its third argument. A null list adds nothing.
            contentList?.forEachIndexed { index, text ->
                val view = ItemFuriganaTextView(
                    context, text, index == 0, preferenceHelper!!
                )
                view.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                flTitle.addView(view)
            }
        }
    }

    private fun showAnswer() {
        binding.apply {
            // The result icon shows only in review mode: a warning when unanswered (choice -1), a
            // tick when choice equals answer, a cross otherwise.
            ivResult.visibility = if (isShowAnswer) {
                ivResult.setImageResource(
                    if (choice == -1) R.drawable.ic_warning_2
                    else if (answer == choice) R.drawable.ic_ticked
                    else R.drawable.ic_wrong_red
                )
                View.VISIBLE
            } else View.GONE

            // Answered, not in review and showTime set: only the picked option turns yellow, so
            // correctness stays hidden.
            if (showTime && !isShowAnswer && choice != -1) when (choice) {
                0 -> {
                    tv1.background = ContextCompat.getDrawable(context, R.drawable.bg_yellow_v1)
                    tv1.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
                }
                1 -> {
                    tv2.background = ContextCompat.getDrawable(context, R.drawable.bg_yellow_v1)
                    tv2.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
                }
                2 -> {
                    tv3.background = ContextCompat.getDrawable(context, R.drawable.bg_yellow_v1)
                    tv3.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
                }
                3 -> {
                    tv4.background = ContextCompat.getDrawable(context, R.drawable.bg_yellow_v1)
                    tv4.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
                }
                4 -> {
                    tv5.background = ContextCompat.getDrawable(context, R.drawable.bg_yellow_v1)
                    tv5.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
                }
            } else if (choice == -1 && !isShowAnswer) {
                tv1.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_stroke_black)
                tv1.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
                tv2.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_stroke_black)
                tv2.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
                tv3.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_stroke_black)
                tv3.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
                tv4.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_stroke_black)
                tv4.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
                tv5.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_stroke_black)
                tv5.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
            } else {
                when (answer) {
                    0 -> {
                        tv1.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_120_v3)
                        tv1.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    }
                    1 -> {
                        tv2.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_120_v3)
                        tv2.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    }
                    2 -> {
                        tv3.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_120_v3)
                        tv3.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    }
                    3 -> {
                        tv4.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_120_v3)
                        tv4.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    }
                    4 -> {
                        tv5.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_120_v3)
                        tv5.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    }
                }
                if (answer != choice && choice != -1) when (choice) {
                    0 -> {
                        tv1.background = ContextCompat.getDrawable(context, R.drawable.bg_red_oval_120)
                        tv1.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    }
                    1 -> {
                        tv2.background = ContextCompat.getDrawable(context, R.drawable.bg_red_oval_120)
                        tv2.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    }
                    2 -> {
                        tv3.background = ContextCompat.getDrawable(context, R.drawable.bg_red_oval_120)
                        tv3.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    }
                    3 -> {
                        tv4.background = ContextCompat.getDrawable(context, R.drawable.bg_red_oval_120)
                        tv4.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    }
                    4 -> {
                        tv5.background = ContextCompat.getDrawable(context, R.drawable.bg_red_oval_120)
                        tv5.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    }
                }
            }
        }
    }

    private fun setOnClick() {
        binding.apply {
            btn1.setOnClickListener(this@ItemViewChoose)
            btn2.setOnClickListener(this@ItemViewChoose)
            btn3.setOnClickListener(this@ItemViewChoose)
            btn4.setOnClickListener(this@ItemViewChoose)
            btn5.setOnClickListener(this@ItemViewChoose)
        }
    }

    override fun onClick(v: View?) {
        // A null view has no id to match, so the tap is dropped.
        if (v == null) return
        // The choice logic runs inside the callback handed to AnimationHelper.scaleAnimation with
        // factor 0.96f, so the guard reads the state as it is when that callback executes.
        AnimationHelper.scaleAnimation(v, object : VoidCallback {
            override fun execute() {
                // Accepts only the first pick outside review mode; later taps change nothing.
                if (choice == -1 && !isShowAnswer) {
                    when (v.id) {
                        // Each button id maps to its zero-based index, which is stored, reported
                        // to chooseListener and then repainted. Example: with answer 1 and
                        // showTime off, tapping btn_3 stores 2, reports 2, and showAnswer paints
                        // tv2 green and tv3 red.
                        R.id.btn_1 -> {
                            choice = 0
                            chooseListener?.execute(0)
                            showAnswer()
                        }
                        R.id.btn_2 -> {
                            choice = 1
                            chooseListener?.execute(1)
                            showAnswer()
                        }
                        R.id.btn_3 -> {
                            choice = 2
                            chooseListener?.execute(2)
                            showAnswer()
                        }
                        R.id.btn_4 -> {
                            choice = 3
                            chooseListener?.execute(3)
                            showAnswer()
                        }
                        R.id.btn_5 -> {
                            choice = 4
                            chooseListener?.execute(4)
                            showAnswer()
                        }
                    }
                }
            }
        }, 0.96f)
    }
}
