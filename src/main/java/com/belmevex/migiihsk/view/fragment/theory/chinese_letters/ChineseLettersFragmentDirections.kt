/*
 * Provides the navigation action from the Chinese letters screen to the practice screen as a
 * NavDirections with no arguments.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class ChineseLettersFragmentDirections private constructor() {
  companion object {
    fun actionChineseLettersFragmentToPracticeChineseLettersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_chineseLettersFragment_to_practiceChineseLettersFragment)
  }
}
