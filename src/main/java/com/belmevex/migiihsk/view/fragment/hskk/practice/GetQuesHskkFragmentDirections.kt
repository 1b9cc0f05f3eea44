/*
 * Builds argument-free navigation actions from GetQuesHskkFragment, each wrapping one fixed action
 * id in an ActionOnlyNavDirections.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class GetQuesHskkFragmentDirections private constructor() {
  companion object {
    fun actionGetQuesHskkFragmentToQuesHskkFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_getQuesHskkFragment_to_quesHskkFragment)

    fun actionGetQuesHskkFragmentToGuideFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_getQuesHskkFragment_to_guideFragment)
  }
}
