/*
 * Supplies the NavDirections for the action
 * action_introduceUnitAlphabetFragment_to_quesAlphabetFragment. The action carries no arguments,
 * and the private constructor leaves the companion function as the only way to obtain it.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class IntroduceUnitAlphabetFragmentDirections private constructor() {
  companion object {
    fun actionIntroduceUnitAlphabetFragmentToQuesAlphabetFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_introduceUnitAlphabetFragment_to_quesAlphabetFragment)
  }
}
