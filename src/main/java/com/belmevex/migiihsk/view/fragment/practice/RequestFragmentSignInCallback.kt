/*
 * Navigates from the review screen to the sign-in screen when invoked as a no-argument callback.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class RequestFragmentSignInCallback(
    private val reviewSaveFragment: ReviewSaveFragment
) : VoidCallback {

    override fun execute() {
        // Navigation runs only while this screen is the current destination, so a repeated call
        // after leaving it does nothing.
        if (reviewSaveFragment.navController.currentDestination?.id == R.id.reviewSaveFragment) {
            reviewSaveFragment.navController.navigate(R.id.action_reviewSaveFragment_to_registerSignInFragment)
        }
    }
}
