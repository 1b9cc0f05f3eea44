/*
 * Shows a bottom sheet that asks three rating questions one at a time, each answered with one to
 * five stars. The five star flags hold the only record of the current answer. Each star listener
 * sets at most one of them and repaints the icons to match, and updateQuestion clears them and
 * loads the text for currentQuestionIndex. The next button reports the chosen count with the
 * question index through starQuesSelectCallback, then either advances or, on the last question,
 * dismisses. Dismissal runs onDismiss, which calls dismissListener.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBsQuesRateAiScoreBinding
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BsQuesRateAiScoreFragment : BottomSheetDialogFragment() {

    private var preferenceHelper: PreferenceHelper? = null
    private var dismissListener: VoidCallback? = null

    /**
     * Position in questions of the question on screen. It runs from 0 to 2 and only grows, because
     * no code steps it back.
     */
    private var currentQuestionIndex = 0
    /**
     * The order here sets the order in which questions appear and the index passed to the
     * callback. The size sets the progress step.
     */
    private val questions = listOf(
        R.string.quality_assessment_from_ai, // Question at index 0
        R.string.quality_of_comments_from_ai, // Question at index 1
        R.string.quality_of_suggestions // Question at index 2
    )

    /**
     * Receives the question index and a star count from 1 to 5. It is not called for a question
     * left without a star.
     */
    private var starQuesSelectCallback: IntegerDoubleCallback? = null

    /**
     * Kept after the view is destroyed, so onCreateView can reuse it instead of inflating again.
     */
    lateinit var binding: FragmentBsQuesRateAiScoreBinding

    /**
     * At most one of these five flags is true at a time. The true one names the star count, and
     * all false means no answer yet. Every star listener and updateQuestion write all five
     * together to keep this rule.
     */
    var isStar1Select = false
    var isStar2Select = false
    var isStar3Select = false
    var isStar4Select = false
    var isStar5Select = false

    companion object {
        /**
         * Lets Java callers reach newInstance on the class itself, without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(
            preferenceHelper: PreferenceHelper?,
            dismissListener: VoidCallback?,
            starQuesSelectCallback: IntegerDoubleCallback?,
        ) =
            BsQuesRateAiScoreFragment().apply {
                // The helper and both callbacks live only in fields on this instance. They are not
                // written into arguments, so only the instance built here has them; a sheet the
                // system recreates without them closes itself in onCreate.
                arguments = Bundle().apply {

                }
                this.preferenceHelper = preferenceHelper
                this.dismissListener = dismissListener
                this.starQuesSelectCallback = starQuesSelectCallback
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
        // Recreated by the system, the sheet has lost its callbacks, so the user reopens it from
        // the practice screen instead of rating into nothing.
        if (savedInstanceState != null && starQuesSelectCallback == null) dismiss()

        // A null helper, or isNightMode being false, selects the day theme.
        val themeRes = if (preferenceHelper?.isNightMode == true) {
            R.style.AppBottomSheetDialogThemeNight
        } else {
            R.style.AppBottomSheetDialogTheme
        }

        // setStyle only takes effect before the dialog is built, which is why it runs here in
        // onCreate.
        setStyle(STYLE_NORMAL, themeRes)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On a later pass the old root may still sit in its previous container. It is detached
        // first, because Android refuses to add a view that already has a parent.
        if (!::binding.isInitialized) {
            binding = FragmentBsQuesRateAiScoreBinding.inflate(inflater, container, false)
        } else {
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // updateQuestion calls getString, which needs a host context, so without one the sheet
        // closes before any UI setup.
        if (context == null) {
            dismiss()
            return
        }

        // initUi runs before onClick so the stars and flags are reset before any listener can
        // change them.
        initUi()
        onClick()
    }

    private fun initUi() {
        updateQuestion()
    }

    private fun onClick() {
        // Quitting reports nothing, so a star chosen for the current question is dropped.
        binding.btnQuit.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                dismiss()
            }, 0.96f)
        }

        // This button has no scale animation, so the report and the advance happen on the tap
        // itself.
        binding.btnNext.setOnClickListener { view ->
            if (currentQuestionIndex < questions.size - 1) {
                when (currentQuestionIndex) {
                    0, 1, 2 -> {
                        // The if-chain finds the single true flag. If none is set, nothing is
                        // reported but the sheet still advances, so a skipped question never
                        // reaches the callback.
                        if (isStar1Select) {
                            starQuesSelectCallback?.execute(currentQuestionIndex, 1)
                        } else if (isStar2Select) {
                            starQuesSelectCallback?.execute(currentQuestionIndex, 2)
                        } else if (isStar3Select) {
                            starQuesSelectCallback?.execute(currentQuestionIndex, 3)
                        } else if (isStar4Select) {
                            starQuesSelectCallback?.execute(currentQuestionIndex, 4)
                        } else if (isStar5Select) {
                            starQuesSelectCallback?.execute(currentQuestionIndex, 5)
                        }
                    }
                }
                // The increment must come before updateQuestion, which reads the index to load the
                // text and progress and then wipes the star flags.
                currentQuestionIndex++
                updateQuestion()
            } else {
                // Last question: the same report as above, then the sheet closes instead of
                // advancing.
                when (currentQuestionIndex) {
                    0, 1, 2 -> {
                        if (isStar1Select) {
                            starQuesSelectCallback?.execute(currentQuestionIndex, 1)
                        } else if (isStar2Select) {
                            starQuesSelectCallback?.execute(currentQuestionIndex, 2)
                        } else if (isStar3Select) {
                            starQuesSelectCallback?.execute(currentQuestionIndex, 3)
                        } else if (isStar4Select) {
                            starQuesSelectCallback?.execute(currentQuestionIndex, 4)
                        } else if (isStar5Select) {
                            starQuesSelectCallback?.execute(currentQuestionIndex, 5)
                        }
                    }
                }
                // Closing here leads to onDismiss and so to dismissListener, after the final
                // rating has already been reported.
                dismiss()
            }
        }

        // The icon and flag changes run inside the block handed to AnimationHelper.scaleAnimation,
        // so they happen when that helper invokes it. Tapping star 1 while it is unselected sets
        // the count to 1. Tapping it again clears every star.
        binding.ivStar1.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                if (!isStar1Select) {
                    binding.ivStar1.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar2.setImageResource(R.drawable.ic_star_nomal)
                    binding.ivStar3.setImageResource(R.drawable.ic_star_nomal)
                    binding.ivStar4.setImageResource(R.drawable.ic_star_nomal)
                    binding.ivStar5.setImageResource(R.drawable.ic_star_nomal)
                    isStar1Select = true
                    isStar2Select = false
                    isStar3Select = false
                    isStar4Select = false
                    isStar5Select = false
                } else {
                    binding.ivStar1.setImageResource(R.drawable.ic_star_nomal)
                    binding.ivStar2.setImageResource(R.drawable.ic_star_nomal)
                    binding.ivStar3.setImageResource(R.drawable.ic_star_nomal)
                    binding.ivStar4.setImageResource(R.drawable.ic_star_nomal)
                    binding.ivStar5.setImageResource(R.drawable.ic_star_nomal)
                    isStar1Select = false
                    isStar2Select = false
                    isStar3Select = false
                    isStar4Select = false
                    isStar5Select = false
                }
            }, 0.96f)
        }

        // Tapping star 2 while it is unselected fills stars 1 and 2 and sets the count to 2.
        // Tapping it again while selected steps down to a count of 1.
        binding.ivStar2.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                if (!isStar2Select) {
                    binding.ivStar1.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar2.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar3.setImageResource(R.drawable.ic_star_nomal)
                    binding.ivStar4.setImageResource(R.drawable.ic_star_nomal)
                    binding.ivStar5.setImageResource(R.drawable.ic_star_nomal)
                    isStar1Select = false
                    isStar2Select = true
                    isStar3Select = false
                    isStar4Select = false
                    isStar5Select = false
                } else {
                    binding.ivStar1.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar2.setImageResource(R.drawable.ic_star_nomal)
                    binding.ivStar3.setImageResource(R.drawable.ic_star_nomal)
                    binding.ivStar4.setImageResource(R.drawable.ic_star_nomal)
                    binding.ivStar5.setImageResource(R.drawable.ic_star_nomal)
                    isStar1Select = true
                    isStar2Select = false
                    isStar3Select = false
                    isStar4Select = false
                    isStar5Select = false
                }
            }, 0.96f)
        }

        // Same pattern as the other stars: 3 fills stars 1 to 3, and a repeat tap on the selected
        // star 3 drops to 2.
        binding.ivStar3.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                if (!isStar3Select) {
                    binding.ivStar1.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar2.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar3.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar4.setImageResource(R.drawable.ic_star_nomal)
                    binding.ivStar5.setImageResource(R.drawable.ic_star_nomal)
                    isStar1Select = false
                    isStar2Select = false
                    isStar3Select = true
                    isStar4Select = false
                    isStar5Select = false
                } else {
                    binding.ivStar1.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar2.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar3.setImageResource(R.drawable.ic_star_nomal)
                    binding.ivStar4.setImageResource(R.drawable.ic_star_nomal)
                    binding.ivStar5.setImageResource(R.drawable.ic_star_nomal)
                    isStar1Select = false
                    isStar2Select = true
                    isStar3Select = false
                    isStar4Select = false
                    isStar5Select = false
                }
            }, 0.96f)
        }
        // Selecting star 4 fills stars 1 to 4. A repeat tap while selected leaves three stars
        // filled and sets isStar3Select.
        binding.ivStar4.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                if (!isStar4Select) {
                    binding.ivStar1.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar2.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar3.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar4.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar5.setImageResource(R.drawable.ic_star_nomal)
                    isStar1Select = false
                    isStar2Select = false
                    isStar3Select = false
                    isStar4Select = true
                    isStar5Select = false
                } else {
                    binding.ivStar1.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar2.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar3.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar4.setImageResource(R.drawable.ic_star_nomal)
                    binding.ivStar5.setImageResource(R.drawable.ic_star_nomal)
                    isStar1Select = false
                    isStar2Select = false
                    isStar3Select = true
                    isStar4Select = false
                    isStar5Select = false
                }
            }, 0.96f)
        }
        // Star 5 fills all five icons. Tapping it twice in a row ends at a count of 4 with stars 1
        // to 4 filled, not at zero.
        binding.ivStar5.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                if (!isStar5Select) {
                    binding.ivStar1.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar2.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar3.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar4.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar5.setImageResource(R.drawable.ic_star_rate)
                    isStar1Select = false
                    isStar2Select = false
                    isStar3Select = false
                    isStar4Select = false
                    isStar5Select = true
                } else {
                    binding.ivStar1.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar2.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar3.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar4.setImageResource(R.drawable.ic_star_rate)
                    binding.ivStar5.setImageResource(R.drawable.ic_star_nomal)
                    isStar1Select = false
                    isStar2Select = false
                    isStar3Select = false
                    isStar4Select = true
                    isStar5Select = false
                }
            }, 0.96f)
        }
    }

    /**
     * Every new question starts unanswered. All icons and flags are reset, so a rating never
     * carries over from the previous question.
     */
    private fun updateQuestion() {
        binding.ivStar1.setImageResource(R.drawable.ic_star_nomal)
        binding.ivStar2.setImageResource(R.drawable.ic_star_nomal)
        binding.ivStar3.setImageResource(R.drawable.ic_star_nomal)
        binding.ivStar4.setImageResource(R.drawable.ic_star_nomal)
        binding.ivStar5.setImageResource(R.drawable.ic_star_nomal)
        isStar1Select = false
        isStar2Select = false
        isStar3Select = false
        isStar4Select = false
        isStar5Select = false

        binding.tvQues.text = getString(questions[currentQuestionIndex])

        // The progress bar shows the share of questions reached, counting the current one. Index 0
        // gives 1 / 3 * 100 = 33.33, index 1 gives 66.67, and index 2 gives 100.
        val progress = (currentQuestionIndex + 1).toFloat() / questions.size.toFloat() * 100
        // toInt truncates, so the bar shows 33, 66 and 100.
        binding.progressBar.progress = progress.toInt()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is called before the framework's own dismiss handling, and it is called on
        // every dismissal path, including quit and the last answer.
        dismissListener?.execute()
        super.onDismiss(dialog)
    }
}
