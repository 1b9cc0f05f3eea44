/*
 * Builds the navigation directions that lead away from this exam screen, each wrapping one action
 * id from R with no arguments. Every factory returns a fresh value that a NavController can
 * navigate with, and no state is kept.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

/**
 * The private constructor blocks instances, so callers reach the factories only through the
 * companion.
 */
class DetailExamOnlineHappeningFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries an empty argument bundle, so the destination receives
     * nothing from this action.
     */
    fun actionDetailExamOnlineHappeningFragmentToInfoExamOnlineFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_detailExamOnlineHappeningFragment_to_infoExamOnlineFragment)

    fun actionDetailExamOnlineHappeningFragmentToPreparePracticeExamOnlineFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_detailExamOnlineHappeningFragment_to_preparePracticeExamOnlineFragment)

    fun actionDetailExamOnlineHappeningFragmentToMissionFragment(): NavDirections =
    ActionOnlyNavDirections(R.id.action_detailExamOnlineHappeningFragment_to_missionFragment)

    fun actionDetailExamOnlineHappeningFragmentToRegisterSignInFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_detailExamOnlineHappeningFragment_to_registerSignInFragment)
  }

}
