/*
 * Builds argument-free navigation directions for the three actions that leave the review screen,
 * each wrapping a resource action id in ActionOnlyNavDirections. The private constructor leaves
 * the companion functions as the only way to obtain them.
 */
package com.belmevex.migiihsk.view.fragment.practice

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.belmevex.migiihsk.R

class ReviewSaveFragmentDirections private constructor() {
  companion object {
    fun actionReviewSaveFragmentToTheoryFlashCardFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_reviewSaveFragment_to_theoryFlashCardFragment)

    fun actionReviewSavedFragmentToPracticeGameFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_reviewSavedFragment_to_practiceGameFragment)

    fun actionReviewSaveFragmentToRegisterSignInFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_reviewSaveFragment_to_registerSignInFragment)
  }
}
