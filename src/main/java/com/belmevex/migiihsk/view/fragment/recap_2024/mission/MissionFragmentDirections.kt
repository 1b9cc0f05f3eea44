/*
 * Builds NavDirections for the navigation actions that leave the mission screen. Each factory
 * wraps one action id in an ActionOnlyNavDirections, so none of them carries arguments. The
 * private constructor blocks instances, which leaves only the companion functions. Callers pass
 * the result to a NavController's navigate, and the controller resolves the action id against the
 * current destination.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.belmevex.migiihsk.R

/**
 * Cannot be instantiated; use the companion factories.
 */
class MissionFragmentDirections private constructor() {
  companion object {
    fun actionMissionFragmentToPreparePracticeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_missionFragment_to_preparePracticeFragment)

    fun actionMissionFragmentToLevelExamHskFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_missionFragment_to_levelExamHskFragment)

    fun actionMissionFragmentToExamOnlineEventFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_missionFragment_to_examOnlineEventFragment)

    fun actionMissionFragmentToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_missionFragment_to_homeFragment)

    fun actionMissionFragmentToTheoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_missionFragment_to_theoryFragment)

    fun actionMissionFragmentToTheoryDownloadFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_missionFragment_to_theoryDownloadFragment)

    fun actionMissionFragmentToHskkFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_missionFragment_to_hskkFragment)

    fun actionMissionFragmentToGetQuesHskkFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_missionFragment_to_getQuesHskkFragment)

    /**
     * MissionRulesNavCallback navigates with this same action id directly, without going through
     * this factory.
     */
    fun actionMissionFragmentToRulesMissionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_missionFragment_to_rulesMissionFragment)
  }
}
