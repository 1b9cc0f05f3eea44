/*
 * Builds NavDirections for the four actions that leave the writing score result screen; each one
 * carries only the action id and no arguments.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.belmevex.migiihsk.R

class ResultScoreWritingFragmentDirections private constructor() {
    /**
     * ActionOnlyNavDirections supplies an empty argument bundle. Callers that need arguments, such
     * as the callbacks in this package, navigate with the raw action id and their own bundle
     * instead.
     */
    companion object {
        fun actionResultScoreWritingFragmentToAnswerQuestionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_resultScoreWritingFragment_to_answerQuestionFragment)

        fun actionResultScoreWritingFragmentToQuestionsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_resultScoreWritingFragment_to_questionsFragment)

        fun actionResultScoreWritingFragmentToMissionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_resultScoreWritingFragment_to_missionFragment)

        fun actionResultScoreWritingFragmentToRegisterSignInFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_resultScoreWritingFragment_to_registerSignInFragment)
    }
}
