/*
 * Builds navigation directions from the general theory screen to three destinations. Each factory
 * wraps a fixed action id in ActionOnlyNavDirections, so none of them carries arguments. The
 * private constructor leaves the companion functions as the only way to get these directions.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters.general_theory

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

@Suppress("FunctionName")
class GeneralTheoryFragmentDirections private constructor() {
  companion object {
    fun actionGeneralTheoryFragmentToRegisterSignInFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_generalTheoryFragment_to_registerSignInFragment)

    fun actionGeneralTheoryFragmentToContentGeneralTheoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_generalTheoryFragment_to_contentGeneralTheoryFragment)

    fun actionGeneralTheoryFragmentToMissionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_generalTheoryFragment_to_missionFragment)
  }
}
