/*
 * Builds NavDirections for the three actions that leave the exam summary screen. Each factory
 * wraps one action id in ActionOnlyNavDirections, whose argument bundle is empty. The keys the
 * summary screen passes itself, such as JSON_EXAM, POS_TYPE and LEVEL_EXAM, are therefore not
 * included.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class SumAnswerExamQuestionFragmentDirections private constructor() {
  companion object {
    fun actionSumAnswerExamQuestionFragmentToAnswerExamQuestionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_sumAnswerExamQuestionFragment_to_answerExamQuestionFragment)

    fun actionSumAnswerExamQuestionFragmentToKindPracticeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_sumAnswerExamQuestionFragment_to_kindPracticeFragment)

    fun actionSumAnswerExamQuestionFragmentToLevelExamHskFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_sumAnswerExamQuestionFragment_to_levelExamHskFragment)
  }
}
