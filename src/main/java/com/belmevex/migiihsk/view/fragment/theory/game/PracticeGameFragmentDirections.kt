/*
 * Builds navigation actions from the practice game screen: each companion function wraps one
 * action id from the navigation resources in an argument-free ActionOnlyNavDirections for a
 * NavController.
 */
package com.belmevex.migiihsk.view.fragment.theory.game

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class PracticeGameFragmentDirections private constructor() {
  companion object {
    fun actionPracticeGameFragmentToResultTestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_practiceGameFragment_to_resultTestFragment)

    fun actionPracticeGameFragmentToMissionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_practiceGameFragment_to_missionFragment)

    fun actionPracticeGameFragmentToRegisterSignInFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_practiceGameFragment_to_registerSignInFragment)
  }
}
