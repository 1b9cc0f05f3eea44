/*
 * Builds navigation actions leading from the theory download screen to the theory, saved-review
 * and vocabulary screens.
 */
package com.belmevex.migiihsk.view.fragment.theory

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

/**
 * The constructor is private, so only the companion functions can be used. Each returns an
 * ActionOnlyNavDirections, which carries the action id and no arguments.
 */
class TheoryDownloadFragmentDirections private constructor() {
  companion object {
    fun actionTheoryDownloadFragmentToTheoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_theoryDownloadFragment_to_theoryFragment)

    fun actionTheoryDownloadFragmentToReviewSaveFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_theoryDownloadFragment_to_reviewSaveFragment)

    fun actionTheoryDownloadFragmentToVocabulary789Fragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_theoryDownloadFragment_to_vocabulary789Fragment)
  }
}
