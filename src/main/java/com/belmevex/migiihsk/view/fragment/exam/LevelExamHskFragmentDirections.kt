/*
 * Builds the navigation directions for the five actions that leave the HSK level exam screen. Each
 * factory wraps one action id in an ActionOnlyNavDirections, so none carries arguments, and a
 * caller passes the result to a NavController's navigate.
 */
package com.belmevex.migiihsk.view.fragment.exam

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.belmevex.migiihsk.R

/**
 * The private constructor means only the companion factories are used.
 */
class LevelExamHskFragmentDirections private constructor() {
  companion object {
    fun actionLevelExamHskFragmentToExamPrepareFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_levelExamHskFragment_to_examPrepareFragment)

    fun actionLevelExamHskFragmentToIntroduceQrCodeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_levelExamHskFragment_to_introduceQrCodeFragment)

    fun actionLevelExamHskFragmentToDetailViewPdfFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_levelExamHskFragment_to_detailViewPdfFragment)

    fun actionLevelExamHskFragmentToMissionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_levelExamHskFragment_to_missionFragment)

    fun actionLevelExamHskFragmentToRegisterSignInFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_levelExamHskFragment_to_registerSignInFragment)
  }
}
