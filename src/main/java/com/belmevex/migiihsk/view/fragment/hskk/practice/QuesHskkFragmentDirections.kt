/*
 * Provides the navigation action from the question screen to the result screen.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.belmevex.migiihsk.R

/**
 * The private constructor means it is used only through the companion factory.
 */
class QuesHskkFragmentDirections private constructor() {

    companion object {

        fun actionQuesHskkFragmentToResultHskkFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_quesHskkFragment_to_resultHskkFragment)
    }
}
