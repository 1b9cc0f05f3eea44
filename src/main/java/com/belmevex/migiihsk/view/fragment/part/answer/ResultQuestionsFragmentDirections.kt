/*
 * Builds the navigation actions available from the result-questions screen, each wrapping one
 * action id from the navigation graph, ready to pass to NavController.navigate.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.belmevex.migiihsk.R

/**
 * The private constructor leaves the companion's factory functions as the only way to use this
 * class.
 */
class ResultQuestionsFragmentDirections private constructor() {
  companion object {
    /**
     * Each call returns a new ActionOnlyNavDirections with no arguments bundle, so the destination
     * receives no arguments.
     */
    fun actionResultQuestionsFragmentToQuestionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_resultQuestionsFragment_to_questionsFragment)

    /**
     * Uses a separate action id from the one above, so the two can lead to different graph
     * entries.
     */
    fun actionResultQuestionsFragmentToQuestionsFragment2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_resultQuestionsFragment_to_questionsFragment2)

    fun actionResultQuestionsFragmentToAnswerQuestionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_resultQuestionsFragment_to_answerQuestionFragment)

    fun actionResultQuestionsFragmentToMissionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_resultQuestionsFragment_to_missionFragment)

    fun actionResultQuestionsFragmentToRegisterSignInFragment2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_resultQuestionsFragment_to_registerSignInFragment2)
  }
}
