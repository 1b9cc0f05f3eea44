/*
 * Logs the sign-up skip click, then sends 0 to the fragment's event callback if one is set.
 */
package com.belmevex.migiihsk.view.fragment.onboarding

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SignUpSkipCallback(private val owner: RegisterOnBoardFragment) : VoidCallback {
    override fun execute() {
        owner.trackingEventNoParams("signup_scr_skip_click")
        owner.eventCallback?.execute(0)
    }
}
