/*
 * Logs the sign-up screen's sign-in click, marks the fragment as showing the sign-in layout and
 * starts the register animation.
 */
package com.belmevex.migiihsk.view.fragment.onboarding

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SignUpAccountSignInCallback(private val owner : RegisterOnBoardFragment) : VoidCallback{
    override fun execute() {
        owner.trackingEventNoParams("signup_account_signin_click")
        owner.isLayoutSignIn = true
        owner.startAnimationRegister(false, 0, true)
    }
}
