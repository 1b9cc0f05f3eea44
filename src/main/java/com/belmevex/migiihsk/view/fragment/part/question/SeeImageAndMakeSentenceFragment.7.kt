package com.belmevex.migiihsk.view.fragment.part.question

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.core.view.allViews
import com.belmevex.migiihsk.databinding.FragmentSeeImageAndMakeSentenceBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.score_writing.ScoreWritingPagerAdapter
import com.belmevex.migiihsk.view.custom_view.part.ItemFuriganaTextView3
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback

// Explanation and score panel logic: measuring and showing the panels, refreshing fonts and
// highlights, the answer checkbox, and showing the score question with its tab selection.
class SeeImageAndMakeSentenceFragment : BaseFragment() {

    private var _binding: FragmentSeeImageAndMakeSentenceBinding? = null
    val binding get() = _binding

    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var scorePageAdapter: ScoreWritingPagerAdapter? = null

    private var maxHeightExplain = 0
    var isShowExplain = false
    private var heightCurrentExplain = 0

    private var dYBottom = 0

    private var maxHeightScore = 0
    private var heightCurrentScore = 0
    private var dYBottomScore = 0
    var isExpandScore = false

    var isShowScore = false

    private var countDownload = 0

    private var showTimeCallback: FloatCallback? = null
    private var exeCuteTime = false

    var isReloadTabCmtExplain = false

    private var setDataScore = false

    /**
     * This runs once on the next layout pass, then removes itself. With false it records the full
     * content height. With true it records the y position of the touch view.
     */
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean) {
        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (!getDyBottom) {
                        maxHeightExplain = binding!!.layoutContent.height
                    } else {
                        dYBottom = binding!!.viewTouch.y.toInt()
                    }
                }
            })
    }

    /**
     * A nonzero height marks the explanation as shown and makes the touch view visible. Zero hides
     * both. The call is ignored once the fragment is detached.
     */
    private fun changeHeightLayoutExplain(height: Int) {
        if (!isAdded) return
        if (height != 0) {
            isShowExplain = true
            binding!!.viewTouch.visibility = View.VISIBLE
        } else {
            isShowExplain = false
            binding!!.viewTouch.visibility = View.GONE
        }
        heightCurrentExplain = height
    }

    fun getIdQuestionCurrent(): Int {
        // This returns -1 when no question is set or its id is null.
        return questionObject?.id?.toInt() ?: -1
    }

    var questionObject: PracticeJSONObject.Question? = null
        private set
        get() {
            return field
        }

    fun getQuestion(): PracticeJSONObject.Question? {
        return questionObject
    }

    private var showAnswer = false
    /**
     * This acts only when the value changes, and only the switch to true does anything. It locks
     * the answer field and fills it with the stored answer.
     */
    fun setShowAnswer(showAnswer: Boolean) {
        if (this.showAnswer != showAnswer) {
            this.showAnswer = showAnswer
            if (showAnswer) {
                checkButton()
                binding!!.edtAnswer.setText(questionObject?.yourAnswer)
                binding!!.edtAnswer.isEnabled = false
            }
        }
    }

    fun requestShowTime() {
        val timer = globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)
        // The timer callback fires at most once per arming of exeCuteTime. It fires only with no
        // pending downloads, with the answer hidden, and with a nonzero time for this question
        // kind.
        if(countDownload == 0 && !showAnswer && exeCuteTime && timer != 0.toFloat()) {
            exeCuteTime = false
            showTimeCallback?.execute(timer)
        }
    }

    fun updateFontSize() {
        explainPageAdapter?.setFontSize()
        initTextSizeFlowLayout()
        binding?.edtAnswer?.textSize = preferenceHelper.getFontSizeString().toFloat()
        binding?.tvShare?.textSize = preferenceHelper.getFontSizeString().toFloat()
    }

    private fun initTextSizeFlowLayout(){
        if(!getHasInitializedRootView()) return
        binding?.flLayout?.allViews?.forEach { child ->
            if (child is ItemFuriganaTextView3) {
                child.updateFontSize(
                    preferenceHelper.getFontSize(),
                    globalHelper.fontSizeDefault
                )
            }
        }
    }

    fun updateHighLightVocabulary(){
        if(!getHasInitializedRootView()) return
        explainPageAdapter?.updateHighLightVocabulary()
        binding?.flLayout?.allViews?.forEach { child ->
            if (child is ItemFuriganaTextView3) {
                child.updateHighLightVocabulary(preferenceHelper.getHighLightVocabulary())
            }
        }
    }
    fun checkBoxCmtKindWrite() {
        if(!getHasInitializedRootView()) return
        // Once the answer is shown, the submit box is hidden and cleared. Otherwise it is
        // pre-checked only if posting to the community is enabled and the sign-in status is
        // nonzero.
        if(showAnswer){
            binding!!.relativeBox.visibility = View.INVISIBLE
            binding!!.checkboxSubmit.isChecked = false
        } else {
            binding!!.relativeBox.visibility = View.VISIBLE
            binding!!.checkboxSubmit.isChecked =
                preferenceHelper.isPostAnswerToTheCommunity() && preferenceHelper.getStatusSignIn() != 0
        }
    }

    fun showScore(type: Int) {
        val imm: InputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is dismissed before any panel movement so it does not cover the score
        // panel.
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
        when (type) {
            0 -> {
                // A collapsed panel slides down from its current height to 0. It takes 400 ms when
                // expanded and 300 ms otherwise. The stored height is zeroed only after the slide
                // has finished.
                val time = if (isExpandScore) 400L else 300L
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutScore.root,
                    binding!!.viewIncludeLayoutScore.root.height,
                    0,
                    time.toInt()
                )
                val mHandler = Handler(Looper.getMainLooper())
                mHandler.postDelayed({
                    changeHeightLayoutScore(0)
                }, time)
                if (isExpandScore) {
                    binding!!.viewIncludeLayoutScore.btnExpandScore.startAnimation(
                        globalHelper.animate(
                            requireActivity(), true
                        )
                    )
                }
                isExpandScore = false
            }
            1 -> {
                // The explanation panel is closed first so the two panels never stay open
                // together.
                if (isShowExplain) showExplain(0)
                val time = if (isExpandScore) 200L else 400L

                // With nothing shown yet the panel goes to half height. With maxHeightScore = 800,
                // it slides from 0 to 400. If it is already at or below half, say 300, it closes
                // to 0 instead.
                var start = maxHeightScore
                var end = maxHeightScore / 2
                if (heightCurrentScore != 0) {
                    start = heightCurrentScore
                    if (heightCurrentScore <= maxHeightScore / 2) end = 0
                }

                // A collapsed panel slides up from zero height
                globalHelper.slideView(
                    binding!!.viewIncludeLayoutScore.root,
                    if (isExpandScore) start else 0,
                    end,
                    time.toInt()
                )

                changeHeightLayoutScore(end)
                if (isExpandScore) {
                    binding!!.viewIncludeLayoutScore.btnExpandScore.startAnimation(
                        globalHelper.animate(
                            requireActivity(), true
                        )
                    )
                }
                isExpandScore = false
            }
            2 -> {
                binding!!.viewIncludeLayoutScore.btnExpandScore.startAnimation(
                    globalHelper.animate(
                        requireActivity(), false
                    )
                )

                // Expanding targets the full measured height minus 16 dp. A panel below half
                // height first grows only to half. For example, with max 800 and current 300, it
                // slides from 300 to 400.
                var start = maxHeightScore - globalHelper.convertDpToPixel(16, requireContext())
                var end = maxHeightScore / 2

                if (heightCurrentScore != 0) {
                    end = heightCurrentScore
                    if (heightCurrentScore < maxHeightScore / 2) start = maxHeightScore / 2
                }

                globalHelper.slideView(
                    binding!!.viewIncludeLayoutScore.root,
                    end,
                    start,
                    200
                )

                changeHeightLayoutScore(start)

                isExpandScore = true
            }


        }
    }

    private fun showScoreQuestion(
        kind: String,
        dataString: String,
        isShowTabCmt: Boolean = false,
        isShowTabExplain: Boolean = false
    ) {
        // dYBottomScore stays 0 until the score panel has been measured, so the measurement is
        // requested on every call until then.
        if (dYBottomScore == 0) getMaxHeightLayoutScore(true)
        // Showing is a no-op while the panel is already shown, so repeated calls do not restart
        // the slide or the tab selection.
        if (!isShowScore) {
            isShowScore = true
            // With no measured height the panel is neither filled nor slid, and isShowScore still
            // stays true from the line above.
            if (maxHeightScore > 0) {
                if (!setDataScore) {
                    setUpViewPagerScore(kind, dataString)
                } else if (scorePageAdapter?.count ?: 0 > 0) {
                    if (isReloadTabCmtExplain) {
                        isReloadTabCmtExplain = false
                        scorePageAdapter?.reloadTabCmt()
                    }
                    // The tab is chosen 400 ms later, on this thread's looper, so the pager can
                    // settle first. The last page is the comment tab and page 1 the explanation
                    // tab. Without either flag the pager returns to page 0.
                    val mHandler = Handler(Looper.myLooper()!!)
                    mHandler.postDelayed({
                        scorePageAdapter?.let {
                            val count = it.count
                            if (isShowTabCmt) binding?.viewIncludeLayoutScore?.viewPagerScore?.setCurrentItem(
                                count - 1,
                                false
                            )
                            else if (isShowTabExplain) binding?.viewIncludeLayoutScore?.viewPagerScore?.setCurrentItem(
                                1,
                                false
                            )
                            else binding?.viewIncludeLayoutScore?.viewPagerScore?.setCurrentItem(
                                0,
                                false
                            )
                        }
                    }, 400)
                }
                // isShowScore is always true here, so this always opens the panel to its
                // half-height state.
                showScore(if (isShowScore) 1 else 0)
            }
        }
    }


}
