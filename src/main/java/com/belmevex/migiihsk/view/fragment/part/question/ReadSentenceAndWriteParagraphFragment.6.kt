package com.belmevex.migiihsk.view.fragment.part.question

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.databinding.FragmentReadSentenceAndWriteParagraphBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.score_writing.ScoreWritingPagerAdapter
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback

/**
 * Hosts a writing question with two sliding panels, explanation and score, that share the same
 * three-state behavior: closed, half height, or expanded.
 */
class ReadSentenceAndWriteParagraphFragment : BaseFragment() {
    var binding: FragmentReadSentenceAndWriteParagraphBinding? = null

    var isExpandExplain: Boolean = false
    var isExpandScore: Boolean = false
    var isShowExplain: Boolean = false
    var isShowScore: Boolean = false

    private var questionObject: PracticeJSONObject.Question? = null
    private var exeCuteTime = false
    private var showTimeCallback: FloatCallback? = null
    private var showAnswer = false

    private var fragment: Fragment? = null

    private var maxHeightExplain: Int = 0
    private var maxHeightScore: Int = 0

    private var dYBottom: Int = 0
    private var dYBottomScore: Int = 0
    private var heightCurrentExplain = 0
    private var heightCurrentScore = 0

    private var setDataScore: Boolean = false

    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var scorePageAdapter: ScoreWritingPagerAdapter? = null

    /***
     * type: 0 = down, 1 = up, 2 = expand
     */
    internal fun showExplain(type: Int) {

        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
        when (type) {
            0 -> {
                val time = if (isExpandExplain) 400 else 300
                getGlobalHelper().slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    binding!!.viewIncludeLayoutExplain.root.height,
                    0, time
                )
                // The height is cleared only after the slide-down finishes, so the touch overlay
                // stays visible while the panel animates out; the delay matches the slide duration
                // chosen above.
                Handler(Looper.getMainLooper()).postDelayed(
                    { changeHeightLayoutExplain(0) },
                    if (isExpandExplain) 400 else 300
                )
                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        getGlobalHelper().animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }
            1 -> {
                // Collapsing from expanded runs faster (200 ms) than opening from closed (400 ms).
                val time = if (isExpandExplain) 200 else 400
                var fromY = maxHeightExplain
                var y = maxHeightExplain / 2
                if (heightCurrentExplain != 0) {
                    fromY = heightCurrentExplain
                    // A panel already at or below half height closes fully on "up" instead of
                    // staying at half; otherwise it settles at half of maxHeightExplain, e.g. 800
                    // px gives 400 px.
                    if (heightCurrentExplain <= y) {
                        y = 0
                    }
                }
                getGlobalHelper().slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    if (isExpandExplain) fromY else 0,
                    y, time
                )
                // Unlike type 0, the height is recorded at once, so isShowExplain and the touch
                // overlay follow the target height before the animation ends.
                changeHeightLayoutExplain(y)
                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        getGlobalHelper().animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }
            2 -> {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    getGlobalHelper().animate(requireActivity(), false)
                )
                // Expanding stops 16 dp short of the full content height.
                var slideToY = maxHeightExplain - getGlobalHelper().convertDpToPixel(16, requireContext())
                var fromY = maxHeightExplain / 2
                if (heightCurrentExplain != 0) {
                    fromY = heightCurrentExplain
                    // Expanding from below half height only reaches half; a second expand is
                    // needed to reach nearly full height.
                    if(fromY < maxHeightExplain / 2) {
                        slideToY = maxHeightExplain / 2
                    }
                }
                getGlobalHelper().slideView(
                    binding!!.viewIncludeLayoutExplain.root,
                    fromY,
                    slideToY,
                    200
                )
                changeHeightLayoutExplain(slideToY)
                isExpandExplain = true
            }
        }
    }

    /**
     * Measures once after the next layout pass: either the content height that caps the
     * explanation panel, or the touch view's y position. The listener removes itself so later
     * layouts do not overwrite the value.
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
     * Does nothing once the fragment is detached, which matters because this is also called from a
     * delayed handler after the view may be gone.
     */
    private fun changeHeightLayoutExplain(height: Int) {
        if (isAdded().not()) {
            return
        }
        // A height of zero is the single signal for "closed"; any other value marks the panel
        // shown and enables the touch overlay.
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
        // Returns -1 when no question is set.
        return questionObject?.id ?: -1
    }

    fun getQuestion(): PracticeJSONObject.Question? {
        return this.questionObject
    }

    fun setShowAnswer(showAnswer: Boolean) {
        // Only a change of state is handled, and only a switch to showing answers is forwarded to
        // the child; a switch back is recorded without telling it.
        if (this.showAnswer != showAnswer) {
            this.showAnswer = showAnswer
            if (showAnswer) {
                if (fragment is WriteParagraphTwoFragment) {
                    (fragment as WriteParagraphTwoFragment).setShowAnswer(
                        showAnswer, questionObject?.yourAnswer ?: "",
                        questionObject?.yourTitle ?: ""
                    )
                }
            }
        }
    }

    fun requestShowTime() {
        val time = getGlobalHelper().getTimeSentenceFromKind(
            questionObject?.kind ?: "",
            1
        )
        // The time callback fires at most once until exeCuteTime is set again, never while answers
        // are shown, and not for kinds whose time is zero.
        if (!showAnswer && exeCuteTime && time != 0f) {
            exeCuteTime = false
            showTimeCallback?.execute(time)
        }
    }

    fun updateFontSize() {
        if(hasInitializedRootView.not()) return
        explainPageAdapter?.setFontSize()
        if (fragment != null && fragment is WriteParagraphOneFragment) {
            (fragment as WriteParagraphOneFragment).updateFontSize()
        }
    }

    fun updateHighLightVocabulary() {
        if(hasInitializedRootView.not()) return
        explainPageAdapter?.updateHighLightVocabulary()
        if (fragment != null && fragment is WriteParagraphOneFragment) {
            (fragment as WriteParagraphOneFragment).updateHighLightVocabulary()
        }
    }

    internal fun showScore(type: Int) {
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
        when (type) {
            0 -> {
                val time = if (isExpandScore) 400 else 300
                getGlobalHelper().slideView(
                    binding!!.viewIncludeLayoutScore.root,
                    binding!!.viewIncludeLayoutScore.root.height,
                    0, time
                )
                Handler(Looper.getMainLooper()).postDelayed(
                    { changeHeightLayoutScore(0) },
                    if (isExpandScore) 400 else 300
                )
                if (isExpandScore) {
                    binding!!.viewIncludeLayoutScore.btnExpandScore.startAnimation(
                        getGlobalHelper().animate(requireActivity(), true)
                    )
                }
                isExpandScore = false
            }
            1 -> {
                // Opening the score panel first closes the explanation panel so the two never stay
                // open together.
                if (isShowExplain) {
                    showExplain(0)
                }
                val time = if (isExpandScore) 200 else 400
                var fromY = maxHeightScore
                var y = maxHeightScore / 2
                if (heightCurrentScore != 0) {
                    fromY = heightCurrentScore
                    if (heightCurrentScore <= y) {
                        y = 0
                    }
                }

                getGlobalHelper().slideView(
                    binding!!.viewIncludeLayoutScore.root,
                    if (isExpandScore) fromY else 0, y, time
                )

                changeHeightLayoutScore(y)

                if (isExpandScore) {
                    binding!!.viewIncludeLayoutScore.btnExpandScore.startAnimation(
                        getGlobalHelper().animate(
                            requireActivity(),
                            true
                        )
                    )
                }
                isExpandScore = false
            }
            2 -> {
                binding!!.viewIncludeLayoutScore.btnExpandScore.startAnimation(
                    getGlobalHelper().animate(
                        requireActivity(),
                        false
                    )
                )
                var slideToY = maxHeightScore - getGlobalHelper().convertDpToPixel(16, requireContext())
                var fromY = maxHeightScore / 2
                if (heightCurrentScore != 0) {
                    fromY = heightCurrentScore
                    if(fromY < maxHeightScore / 2) {
                        slideToY = maxHeightScore / 2
                    }
                }

                getGlobalHelper().slideView(
                    binding!!.viewIncludeLayoutScore.root,
                    fromY,
                    slideToY, 200
                )
                changeHeightLayoutScore(slideToY)

                isExpandScore = true
            }
        }
    }

    private fun showScoreQuestion(
        kind: String,
        dataString: String,
        isShowTabExplain: Boolean = false
    ) {
        // The touch view position is measured only until it has a nonzero value.
        if (dYBottomScore == 0) {
            getMaxHeightLayoutScore(true)
        }
        if (!isShowScore) {
            isShowScore = true
            // Nothing opens until the score panel's height is known; isShowScore is still set, so
            // a call before measurement is not retried by this method.
            if (maxHeightScore > 0) {
                if (!setDataScore) {
                    setUpViewPagerScore(kind, dataString)
                } else {
                    if ((scorePageAdapter?.count ?: 0) > 0) {
                        // The page switch is delayed 400 ms, matching the longest slide, so it
                        // happens after the panel has opened.
                        Handler(Looper.myLooper()!!).postDelayed({
                            scorePageAdapter?.run {
                                count.run {
                                    if (isShowTabExplain)
                                        binding?.viewIncludeLayoutScore?.viewPagerScore?.setCurrentItem(
                                            1,
                                            false
                                        )
                                    else
                                        binding?.viewIncludeLayoutScore?.viewPagerScore?.setCurrentItem(
                                            0,
                                            false
                                        )
                                }
                            }
                        }, 400)
                    }
                }
                // isShowScore was set just above, so this always requests the "up" state.
                showScore(if (isShowScore) 1 else 0)
            }
        }
    }
}
