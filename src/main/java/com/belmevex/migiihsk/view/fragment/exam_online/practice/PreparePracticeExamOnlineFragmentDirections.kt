/*
 * Provides argument-free NavDirections for the action from the prepare screen to the exam test
 * screen. The private constructor leaves the companion factory as the only entry point.
 */
package com.belmevex.migiihsk.view.fragment.exam_online.practice

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class PreparePracticeExamOnlineFragmentDirections private constructor() {
  companion object {
    fun actionPreparePracticeExamOnlineFragmentToExamTestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_preparePracticeExamOnlineFragment_to_examTestFragment)
  }
}
