/*
 * Opens the explanation for the question currently shown on the review screen when invoked as a
 * no-argument callback. On each call it reads fragmentQuestion from the held ReviewSaveFragment
 * and dispatches on its runtime type, calling that fragment's own showExplainQuestion. Eighteen
 * question fragment types are matched, two more than NextFragmentCallback handles. One branch
 * needs the hosting activity; the others take no arguments. Nothing is kept between calls, so the
 * result depends only on which question fragment the screen holds when execute runs.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.view.fragment.part.question.Listen710001Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Listen710002Fragment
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
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Keeps a reference to the screen, not to a question fragment, so the type check below sees
 * whichever question is current when execute runs.
 */
class ShowExplainCallback(
    private val reviewSaveFragment: ReviewSaveFragment
) : VoidCallback {
    override fun execute() {
        reviewSaveFragment.fragmentQuestion.let {
            // A fragmentQuestion of an unmatched type, or null, falls through this when, which has
            // no else branch, and no explanation is shown.
            when (it) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    it.showExplainQuestion()
                }

                is ListenChooseImageFragment -> {
                    it.showExplainQuestion()
                }

                is ListenChooseTextFragment -> {
                    it.showExplainQuestion()
                }

                is ListenSeeImageChooseAudioFragment -> {
                    // Only this type is passed the hosting activity; requireActivity() throws
                    // IllegalStateException if the review screen is not attached to an activity at
                    // that moment.
                    it.showExplainQuestion(reviewSaveFragment.requireActivity())
                }

                is ReadSentenceChooseTextFragment -> {
                    it.showExplainQuestion()
                }

                is ReadSentenceChooseTrueFalseFragment -> {
                    it.showExplainQuestion()
                }

                is ListenReadChooseTrueFalseFragment -> {
                    it.showExplainQuestion()
                }

                is Listen710001Fragment -> {
                    // Listen710001Fragment and Listen710002Fragment are matched here, but
                    // NextFragmentCallback has no branch for them, so for these two types the
                    // explanation is opened without that callback having called setShowAnswer.
                    it.showExplainQuestion()
                }

                is Listen710002Fragment -> {
                    it.showExplainQuestion()
                }

                is ReadSentenceChooseCorrectFragment -> {
                    it.showExplainQuestion()
                }

                is ReadTransplantFormIntoSentenceFragment -> {
                    it.showExplainQuestion()
                }

                is ReadSentenceAndFillTextFragment -> {
                    it.showExplainQuestion()
                }

                is ListenChooseCorrectMultiQuestionFragment -> {
                    it.showExplainQuestion()
                }

                is ReadSentenceSortWordFragment -> {
                    it.showExplainQuestion()
                }

                is ReadChooseCorrectMultiQuestionFragment -> {
                    it.showExplainQuestion()
                }

                is SeeImageAndMakeSentenceFragment -> {
                    it.showExplainQuestion()
                }

                is ReadSentenceAndChooseBoxFragment -> {
                    it.showExplainQuestion()
                }

                is ReadSentenceAndWriteParagraphFragment -> {
                    it.showExplainQuestion()
                }
            }
        }
    }
}
