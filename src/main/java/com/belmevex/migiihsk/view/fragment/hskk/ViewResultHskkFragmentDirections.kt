/*
 * Builds argument-free NavDirections for the two actions that leave the result screen: one to the
 * test screen and one to the question screen. Arguments must be passed separately.
 */
package com.belmevex.migiihsk.view.fragment.hskk

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class ViewResultHskkFragmentDirections private constructor() {
  companion object {
    fun actionViewResultHskkFragmentToTestHskkFragment(): NavDirections  =
        ActionOnlyNavDirections(R.id.action_viewResultHskkFragment_to_testHskkFragment)

    fun actionViewResultHskkFragmentToQuesHskkFragment(): NavDirections  =
        ActionOnlyNavDirections(R.id.action_viewResultHskkFragment_to_quesHskkFragment)
  }
}
