/*
 * Exposes the navigation action from the answer screen to the exam test screen as NavDirections
 * that carry no arguments.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class AnswerExamQuestionFragmentDirections private constructor() {
    companion object {
        fun actionAnswerExamQuestionFragmentToExamTestFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_answerExamQuestionFragment_to_examTestFragment)
    }
}
