/*
 * Exposes argument-free NavDirections for the two actions leading from the vocabulary screen to
 * flash cards and the practice game.
 */
package com.belmevex.migiihsk.view.fragment.theory.vocabulary

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
class VocabularyFragmentDirections private constructor() {
  companion object {
    fun actionVocabularyFragmentToTheoryFlashCardFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_vocabularyFragment_to_theoryFlashCardFragment)

    fun actionVocabularyFragmentToPracticeGameFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_vocabularyFragment_to_practiceGameFragment)
  }
}
