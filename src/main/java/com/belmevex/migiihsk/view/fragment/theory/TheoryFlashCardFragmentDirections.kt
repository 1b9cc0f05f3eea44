/*
 * Builds navigation actions without arguments from the flash card screen to the mission and
 * sign-in screens.
 */
package com.belmevex.migiihsk.view.fragment.theory

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

/**
 * Each function wraps one action id in ActionOnlyNavDirections, so the destination receives no
 * arguments.
 */
class TheoryFlashCardFragmentDirections private constructor() {
  companion object {
    fun actionTheoryFlashCardFragmentToMissionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_theoryFlashCardFragment_to_missionFragment)

    fun actionTheoryFlashCardFragmentToRegisterSignInFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_theoryFlashCardFragment_to_registerSignInFragment)
  }
}
