/*
 * Reacts to a move between questions on the review screen. It first switches the current question
 * fragment into answer-revealing mode, then decides whether the explain button is visible. The
 * callback holds the ReviewSaveFragment and reads its fragmentQuestion, checkHasExplain() and
 * binding on every call, so the screen's view binding must exist whenever execute runs. The
 * explain button is shown at once if an explanation exists; otherwise it is hidden and checked
 * again a single time after a delay on the main thread.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.os.Handler
import android.os.Looper
import android.view.View

import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseCorrectMultiQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseImageFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenReadChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenSeeImageChooseAudioFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenSeeImageChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadChooseCorrectMultiQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndChooseBoxFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndFillTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndWriteParagraphFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseCorrectFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceSortWordFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadTransplantFormIntoSentenceFragment
import com.belmevex.migiihsk.view.fragment.part.question.SeeImageAndMakeSentenceFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback

/**
 * Holds the review screen rather than copies of its state, so each call sees the question fragment
 * and binding as they are at that moment.
 */
class NextFragmentCallback(
    private val reviewSaveFragment: ReviewSaveFragment
) : IntegerBooleanCallback {
    override fun execute(integer: Int?, isNext: Boolean?) {
        // A null index or flag returns before anything changes, leaving the answer hidden and the
        // explain button in whatever state it already had.
        if (integer == null || isNext == null) return
        reviewSaveFragment.fragmentQuestion.let {
            // Each supported question type is matched separately and told to reveal its answer. A
            // fragmentQuestion of any other type, or null, matches no branch and is left
            // unchanged, because the when has no else.
            when (it) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    it.setShowAnswer(true)
                }

                is ListenChooseImageFragment -> {
                    it.setShowAnswer(true)
                }

                is ListenChooseTextFragment -> {
                    it.setShowAnswer(true)
                }

                is ListenSeeImageChooseAudioFragment -> {
                    it.setShowAnswer(true)
                }

                is ReadSentenceChooseTextFragment -> {
                    it.setShowAnswer(true)
                }

                is ReadSentenceChooseTrueFalseFragment -> {
                    it.setShowAnswer(true)
                }

                is ListenReadChooseTrueFalseFragment -> {
                    it.setShowAnswer(true)
                }

                is ReadSentenceChooseCorrectFragment -> {
                    it.setShowAnswer(true)
                }

                is ReadTransplantFormIntoSentenceFragment -> {
                    it.setShowAnswer(true)
                }

                is ReadSentenceAndFillTextFragment -> {
                    it.setShowAnswer(true)
                }

                is ListenChooseCorrectMultiQuestionFragment -> {
                    it.setShowAnswer(true)
                }

                is ReadSentenceSortWordFragment -> {
                    it.setShowAnswer(true)
                }

                is ReadChooseCorrectMultiQuestionFragment -> {
                    it.setShowAnswer(true)
                }

                is SeeImageAndMakeSentenceFragment -> {
                    it.setShowAnswer(true)
                }

                is ReadSentenceAndChooseBoxFragment -> {
                    it.setShowAnswer(true)
                }

                is ReadSentenceAndWriteParagraphFragment -> {
                    it.setShowAnswer(true)
                }
            }
        }
        // When checkHasExplain() returns true, the button becomes visible immediately and no later
        // recheck is scheduled.
        if (reviewSaveFragment.checkHasExplain()) {
            reviewSaveFragment.binding!!.btnExplain.visibility = View.VISIBLE
        } else {
            reviewSaveFragment.binding!!.btnExplain.visibility = View.GONE

            // The explanation may become available shortly after; check again later
            Handler(Looper.getMainLooper()).postDelayed({
                if (reviewSaveFragment.checkHasExplain()) {
                    reviewSaveFragment.binding!!.btnExplain.visibility = View.VISIBLE
                }
            }, 1500)

        }
    }
}
