/*
 * Builds navigation actions from the HSKK result screen to the question screen, the result view,
 * the mission screen and sign-in. Each factory returns ActionOnlyNavDirections for one generated
 * action id, with no arguments attached.
 */
package com.belmevex.migiihsk.view.fragment.hskk

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

/**
 * The private constructor means callers reach these actions only through the companion factories.
 */
class ResultHskkFragmentDirections private constructor() {
    companion object {
        fun actionResultHskkFragmentToQuesHskkFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_resultHskkFragment_to_quesHskkFragment)

        fun actionResultHskkFragmentToViewResultHskkFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_resultHskkFragment_to_viewResultHskkFragment)

        fun actionResultHskkFragmentToMissionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_resultHskkFragment_to_missionFragment)

        fun actionResultHskkFragmentToRegisterSignInFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_resultHskkFragment_to_registerSignInFragment)
    }
}
