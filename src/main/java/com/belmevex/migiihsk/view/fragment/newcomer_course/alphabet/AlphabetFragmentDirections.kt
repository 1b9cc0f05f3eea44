/*
 * Builds NavDirections for the two actions leaving the alphabet screen; each carries only its
 * action id, with no arguments.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.belmevex.migiihsk.R

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class AlphabetFragmentDirections private constructor() {
  companion object {
    fun actionAlphabetFragmentToIntroduceAlphabetFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_alphabetFragment_to_introduceAlphabetFragment)

    fun actionAlphabetFragmentToIntroduceUnitAlphabetFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_alphabetFragment_to_introduceUnitAlphabetFragment)
  }
}
