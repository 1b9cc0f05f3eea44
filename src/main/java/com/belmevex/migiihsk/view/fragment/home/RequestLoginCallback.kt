/*
 * Handles the sign-in request dialog's result: 1 logs a sign-in event and opens the
 * register/sign-in screen, while any other value, null included, logs a skip.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.os.Bundle
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

class RequestLoginCallback(private val homeFragment: HomeFragment) : IntegerCallback {
    override fun execute(integer: Int?) {
        // Cleared first and on every call, so the next login prompt can be shown even when nothing
        // else happens here.
        homeFragment.isShowRequestLogin = false
        if (homeFragment.navController.currentDestination != null && homeFragment.navController.currentDestination!!.id == R.id.homeFragment) {
            if (integer != null && integer == 1) {
                homeFragment.trackerEvent(
                    "exam_click_dialog_sign_in_sign_in",
                    "Exam_Click_Dialog Sign in_Sign in"
                )
                val b = Bundle()
                // VIEW_SIGN_IN always carries 1 here, because this branch runs only for that
                // value.
                b.putInt("VIEW_SIGN_IN", integer)
                homeFragment.navController.navigate(
                    R.id.action_homeFragment_to_registerSignInFragment,
                    b
                )
                homeFragment.eventWhenHomeFragmentNavigate()
            } else {
                homeFragment.trackerEvent(
                    "exam_click_dialog_sign_in_skip",
                    "Exam_Click_Dialog Sign in_Skip"
                )
            }
        }
    }
}
