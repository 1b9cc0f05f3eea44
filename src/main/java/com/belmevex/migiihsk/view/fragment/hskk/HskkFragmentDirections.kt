/*
 * Builds navigation actions from the HSKK screen to the question, test and sign-in destinations.
 * Each factory wraps one action id in ActionOnlyNavDirections, so none of them carries arguments.
 */
package com.belmevex.migiihsk.view.fragment.hskk

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

/**
 * The private constructor means callers use only the companion factories.
 */
class HskkFragmentDirections private constructor() {
    companion object {
        fun actionHskkFragmentToGetQuesHskkFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_hskkFragment_to_getQuesHskkFragment)

        fun actionHskkFragmentToGetTestHskkFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_hskkFragment_to_getTestHskkFragment)

        fun actionHskkFragmentToRegisterSignInFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_hskkFragment_to_registerSignInFragment)
    }
}
