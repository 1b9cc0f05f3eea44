/*
 * Builds the navigation action from the practice writing screen to its comment screen.
 * ActionOnlyNavDirections carries no arguments, so the destination gets an empty bundle.
 */
package com.belmevex.migiihsk.view.fragment.practice

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.belmevex.migiihsk.R

class PracticeWritingFragmentDirections private constructor() {
    companion object {
        fun actionPracticeWritingFragmentToCommentPracticeWritingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_practiceWritingFragment_to_commentPracticeWritingFragment)
    }
}
