/*
 * Provides a navigation action from the alphabet quiz to the completion screen that carries no
 * arguments, so callers must add any bundle themselves.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class QuesAlphabetFragmentDirections private constructor() {
  companion object {
    public fun actionQuesAlphabetFragmentToCompleteFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_quesAlphabetFragment_to_completeFragment)
  }
}
