/*
 * Builds the NavDirections for the action to the questions screen, with no arguments, unlike the
 * bundle the answer fragment passes.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class AnswerQuestionFragmentDirections private constructor() {
  companion object {
    fun actionAnswerQuestionFragmentToQuestionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_answerQuestionFragment_to_questionsFragment)
  }
}
