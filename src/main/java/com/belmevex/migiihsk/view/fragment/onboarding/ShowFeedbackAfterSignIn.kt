/*
 * Shows the feedback bottom sheet in the fragment's child fragment manager, but only while
 * navigation is on the home destination.
 */
package com.belmevex.migiihsk.view.fragment.onboarding

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.view.custom_view.dialog.BsFeedbackFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowFeedbackAfterSignIn(private val owner: RegisterOnBoardFragment): VoidCallback{
    override fun execute() {
        if (owner.navController.currentDestination?.id == R.id.homeFragment) {
            // Showing a dialog fragment can throw IllegalStateException, for example after the
            // host's state is saved; it is swallowed here, so the sheet is simply not shown.
            try {
                val bs =
                    BsFeedbackFragment.newInstance(
                        1,
                        owner.clickTransferPayment,
                        owner.preferenceHelper.isNightMode
                    )
                // Prevents showing an instance that is already attached.
                if (!bs.isAdded) {
                    bs.show(owner.childFragmentManager, bs.tag)
                }
            } catch (e: IllegalStateException) {

            }
        }
    }
}
