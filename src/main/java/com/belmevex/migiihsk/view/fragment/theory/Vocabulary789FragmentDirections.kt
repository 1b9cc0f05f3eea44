/*
 * Gives one factory for the action to the vocabulary screen with no arguments; the private
 * constructor leaves the companion as the only entry point.
 */
package com.belmevex.migiihsk.view.fragment.theory

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class Vocabulary789FragmentDirections private constructor() {
    companion object {
        fun actionVocabulary789FragmentToVocabularyFragment() : NavDirections {
            return ActionOnlyNavDirections(R.id.action_vocabulary789Fragment_to_vocabularyFragment)
        }
    }
}
