/*
 * Gives NavDirections for the three actions leaving the practice-kind screen. Each one is
 * action-only, so it carries just its action id and no arguments for the destination.
 */
package com.belmevex.migiihsk.view.fragment.practice

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.belmevex.migiihsk.R

class KindPracticeFragmentDirections private constructor() {

    companion object {

        fun actionKindPracticeFragmentToPreparePracticeFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_kindPracticeFragment_to_preparePracticeFragment)

        fun actionKindPracticeFragmentToRegisterSignInFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_kindPracticeFragment_to_registerSignInFragment)

        fun actionKindPracticeFragmentToPlayVideoFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_kindPracticeFragment_to_playVideoFragment)
    }
}
