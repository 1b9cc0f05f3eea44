/*
 * Builds argument-free navigation directions for the three actions that leave the questions
 * screen; each call wraps one action id in ActionOnlyNavDirections.
 */
package com.belmevex.migiihsk.view.fragment.part

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.belmevex.migiihsk.R

/**
 * The private constructor leaves only the companion factories usable.
 */
class QuestionsFragmentDirections private constructor() {
    companion object {
        fun actionQuestionsFragmentToResultQuestionsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_questionsFragment_to_resultQuestionsFragment)

        fun actionQuestionsFragmentToRegisterSignInFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_questionsFragment_to_registerSignInFragment)

        fun actionQuestionsFragmentToResultScoreWritingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_questionsFragment_to_resultScoreWritingFragment)
    }
}
