/*
 * Supplies the action-only NavDirections for
 * R.id.action_preparePracticeFragment_to_questionsFragment, with no arguments; the private
 * constructor leaves only the companion function usable.
 */
package com.belmevex.migiihsk.view.fragment.practice

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class PreparePracticeFragmentDirections private constructor() {
  companion object {
    fun actionPreparePracticeFragmentToQuestionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_preparePracticeFragment_to_questionsFragment)
  }
}
