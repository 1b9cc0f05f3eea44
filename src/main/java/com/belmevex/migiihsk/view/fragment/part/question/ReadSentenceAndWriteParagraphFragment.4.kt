package com.belmevex.migiihsk.view.fragment.part.question

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.databinding.FragmentReadSentenceAndWriteParagraphBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class ReadSentenceAndWriteParagraphFragment : BaseFragment() {
    private var posFragment = -1
    private var appBarSize = 264
    private var questionObject : PracticeJSONObject.Question? = null
    private var fragment : Fragment? = null
    private var checkComplete = false

    var binding : FragmentReadSentenceAndWriteParagraphBinding? = null

    var isShowExplain = false
    private var isHasExplain = false
    private var setDataExplain = false

    private var dY = 0
    private var dYBottom = 0
    private var dYScore = 0
    private var dYBottomScore = 0
    private var maxHeightExplain = 0
    private var maxHeightScore = 0

    private fun setOnClick() {
        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object  : VoidCallback {
                override fun execute() {
                    showExplain()
                }
            }, 0.96f)
        }
        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object  : VoidCallback {
                override fun execute() {
                    val layoutParams = binding!!.viewIncludeLayoutExplain.root.layoutParams
                    changeHeightLayoutExplain(layoutParams.height)
                }
            }, 0.96f)
        }

        // Dragging the handle resizes the explanation panel
        binding!!.viewTouch.setOnTouchListener { v, event ->
            if (v == null || event == null) return@setOnTouchListener true

            // On DOWN, dYBottom captures the handle's y once (first touch only) as the panel's
            // bottom anchor; dY keeps the finger-to-handle offset so the handle does not jump to
            // the finger.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (dYBottom == 0) dYBottom = v.y.toInt()
                    dY = (v.y - event.rawY).toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val newY = event.rawY + dY
                    val margin = globalHelper.convertDpToPixel(14, requireContext())
                    // Heights are measured upward from dYBottom; with margin = 14dp, a drag that
                    // leaves less than 70dp of panel collapses it to height 0 instead of showing a
                    // sliver.
                    if (dYBottom > (margin * 5) + newY) {
                        // Caps the panel at maxHeightExplain minus one margin; e.g. max 1000px and
                        // margin 42px gives at most 958px.
                        if ((dYBottom - newY).toInt() > maxHeightExplain - margin) {
                            binding!!.viewIncludeLayoutExplain.root.layoutParams.height = maxHeightExplain - margin
                        } else {
                            binding!!.viewIncludeLayoutExplain.root.layoutParams.height = (dYBottom - newY).toInt()
                        }
                        binding!!.viewIncludeLayoutExplain.root.requestLayout()
                    } else {
                        val layoutParams = binding!!.viewIncludeLayoutExplain.root.layoutParams
                        layoutParams.height = 0
                        binding!!.viewIncludeLayoutExplain.root.requestLayout()
                    }
                }
                // On release the final dragged height is handed to changeHeightLayoutExplain, the
                // same path the expand button uses, so both end in the same state.
                MotionEvent.ACTION_UP -> {
                    val layoutParams = binding!!.viewIncludeLayoutExplain.root.layoutParams
                    changeHeightLayoutExplain(layoutParams.height)
                }
                // CANCEL is consumed but leaves the height where the last MOVE put it.
                MotionEvent.ACTION_CANCEL -> {
                }
                else -> return@setOnTouchListener false
            }
            true
        }

        binding!!.viewIncludeLayoutScore.imgCancelScore.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object  : VoidCallback {
                override fun execute() {
                    binding!!.layoutFrameScore.visibility = View.GONE
                }
            }, 0.96f)
        }
        binding!!.viewIncludeLayoutScore.btnExpandScore.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object  : VoidCallback {
                override fun execute() {
                    val layoutParams = binding!!.viewIncludeLayoutScore.root.layoutParams
                    changeHeightLayoutScore(layoutParams.height)
                }
            }, 0.96f)
        }

        // Dragging the handle resizes the score panel
        binding!!.viewTouch2.setOnTouchListener { v, event ->
            if (v == null || event == null) return@setOnTouchListener true

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Same anchoring as the explanation panel, but with separate fields so the two
                    // panels keep independent positions and offsets.
                    if (dYBottomScore == 0) dYBottomScore = v.y.toInt()
                    dYScore = (v.y - event.rawY).toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val newY = event.rawY + dYScore
                    val margin = globalHelper.convertDpToPixel(14, requireContext())
                    // Collapse threshold and height cap mirror the explanation panel, using
                    // maxHeightScore instead.
                    if (dYBottomScore > (margin * 5) + newY) {
                        if ((dYBottomScore - newY).toInt() > maxHeightScore - margin) {
                            binding!!.viewIncludeLayoutScore.root.layoutParams.height = maxHeightScore - margin
                        } else {
                            binding!!.viewIncludeLayoutScore.root.layoutParams.height = (dYBottomScore - newY).toInt()
                        }
                        binding!!.viewIncludeLayoutScore.root.requestLayout()
                    } else {
                        val layoutParams = binding!!.viewIncludeLayoutScore.root.layoutParams
                        layoutParams.height = 0
                        binding!!.viewIncludeLayoutScore.root.requestLayout()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val layoutParams = binding!!.viewIncludeLayoutScore.root.layoutParams
                    changeHeightLayoutScore(layoutParams.height)
                }
                MotionEvent.ACTION_CANCEL -> {
                }
                else -> return@setOnTouchListener false
            }
            true
        }
    }

    /**
     * Sizes of zero or less are ignored, so appBarSize keeps its previous value (264 at start).
     */
    fun setAppBarSize(size: Int) {
        if (!isAdded) return
        if (size > 0 && isAdded){
            this.appBarSize = size
        }
    }

    fun checkComplete(): Boolean {
        return checkComplete
    }

    /**
     * When the fragment is not yet added, the countdown start is retried once after 1500ms rather
     * than dropped; if the child fragment is still null then, nothing starts.
     */
    fun startTimeCountDown() {
        if (!isAdded){
            Handler(Looper.getMainLooper()).postDelayed({
                fragment?.let {
                    if (it is WriteParagraphOneFragment){
                        it.startTimeCountDown()
                    }
                }
            }, 1500)
            return
        }

        // Only a WriteParagraphOneFragment child has a countdown; any other child is left
        // untouched.
        fragment?.let {
            if (it is WriteParagraphOneFragment){
                it.startTimeCountDown()
            }
        }
    }

    /**
     * A set posFragment takes precedence over pos; both are shown 1-based, e.g. posFragment 2
     * gives "3".
     */
    fun getTextQuestion(pos: Int): String {
        return if (posFragment == -1) (pos + 1).toString()
        else (posFragment + 1).toString()
    }

    /**
     * Checks the general translation first, then the first content item's explain, each in the
     * device language; language codes other than the listed ones fall back to English. A null or
     * empty text in the chosen language counts as no explanation, even if other languages have
     * text.
     */
    fun checkHasExplain() : Boolean {
        this.questionObject?.general?.gTextTranslate?.let { general ->
            when (preferenceHelper.languageDevice) {
                "vi" -> {
                    general.vi?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                "ja" -> {
                    general.ja?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                "fr" -> {
                    general.fr?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                "ko" -> {
                    general.ko?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                "ru" -> {
                    general.ru?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                else -> {
                    general.en?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
            }
        }

        // takeIf guards against an empty content list before get(0).
        this.questionObject?.content?.takeIf { it.isNotEmpty() }?.get(0)?.explain?.let { general ->
            when (preferenceHelper.languageDevice) {
                "vi" -> {
                    general.vi?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                "ja" -> {
                    general.ja?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                "fr" -> {
                    general.fr?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                "ko" -> {
                    general.ko?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                "ru" -> {
                    general.ru?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
                else -> {
                    general.en?.let {
                        if (it.isNotEmpty()) {
                            isHasExplain = true
                            return true
                        }
                    }
                }
            }
        }

        // isHasExplain is only ever set to true here, so once a question has reported an
        // explanation this keeps returning true even if the data is later cleared.
        return isHasExplain
    }

    fun showExplainQuestion() {
        // The panel's maximum height is measured on first use, while dYBottom is still unset.
        if (dYBottom == 0) {
            getMaxHeightLayoutExplain(true)
        }

        if (!isShowExplain) {
            // The flag is set before the height check, so if maxHeightExplain is not yet positive
            // the panel stays hidden while isShowExplain reads true, and later calls skip this
            // block until hideExplain resets it.
            isShowExplain = true
            if (maxHeightExplain <= 0) {
                return
            }

            // The explanation pager is built lazily, only on the first successful show.
            if (!setDataExplain) {
                setUpViewPagerExplain()
            }

            // isShowExplain is always true at this point, so this passes 1.
            showExplain(if (isShowExplain) 1 else 0)
        }
    }

    fun hideExplain(onlyPauseAudio : Boolean) {
        if (!isAdded) return

        // With onlyPauseAudio true the panel stays visible and isShowExplain is kept.
        if (isShowExplain && !onlyPauseAudio) {
            isShowExplain = false
            showExplain(0)
        }
    }
}
