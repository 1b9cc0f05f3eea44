/*
 * Provides the argument-free navigation action from the practice screen to the test result screen.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class PracticeChineseLettersFragmentDirections private constructor() {
  companion object {
    /**
     * Each call returns a new ActionOnlyNavDirections holding only the action id.
     */
    fun actionPracticeChineseLettersFragmentToResultTestChineseLettersFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_practiceChineseLettersFragment_to_resultTestChineseLettersFragment)
  }
}
