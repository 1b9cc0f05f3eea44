/*
 * Builds argument-free NavDirections for this screen's two navigation actions; the fragment
 * navigates by raw action ids, and neither direction carries the VIEW_SIGN_IN bundle.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class RulesMissionFragmentDirections private constructor() {
  companion object {
    fun actionRulesMissionFragmentToMissionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_rulesMissionFragment_to_missionFragment)

    fun actionRulesMissionFragmentToRegisterSignInFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_rulesMissionFragment_to_registerSignInFragment)
  }
}
