/*
 * Gives NavDirections for the two argument-free actions that leave the lesson grammar screen, one
 * to the mission screen and one to the register/sign-in screen.
 */
package com.belmevex.migiihsk.view.fragment.theory.grammar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

/**
 * The private constructor means only the companion factories are used.
 */
class LessonGrammarFragmentDirections private constructor() {
  companion object {
    fun actionLessonGrammarFragmentToMissionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_lessonGrammarFragment_to_missionFragment)

    fun actionLessonGrammarFragmentToRegisterSignInFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_lessonGrammarFragment_to_registerSignInFragment)
  }
}
