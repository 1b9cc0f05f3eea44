/*
 * Builds navigation actions without arguments from the theory screen to its vocabulary, grammar,
 * Chinese letters and general theory screens.
 */
package com.belmevex.migiihsk.view.fragment.theory

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

/**
 * The private constructor leaves the companion as the only entry point. Each call returns a new
 * ActionOnlyNavDirections holding just the action id, ready to pass to NavController.navigate.
 */
class TheoryFragmentDirections private constructor() {
  companion object {
    fun actionTheoryFragmentToVocabularyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_theoryFragment_to_vocabularyFragment)

    fun actionTheoryFragmentToGrammarFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_theoryFragment_to_grammarFragment)

    fun actionTheoryFragmentToChineseLettersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_theoryFragment_to_chineseLettersFragment)

    fun actionTheoryFragmentToGeneralTheoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_theoryFragment_to_generalTheoryFragment)
  }
}
