/*
 * Logs the sign-in click event and sets the fragment's sign-in flag, then runs the register
 * animation with the arguments false, 0 and true.
 */
package com.belmevex.migiihsk.view.fragment.user

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SignInLayoutCallback(private val fragment: RegisterSignInFragment) : VoidCallback {
    override fun execute() {
        fragment.trackingEventNoParams("signup_account_signin_click")
        fragment.isLayoutSignIn = true
        fragment.startAnimationRegister(false, 0, true)
    }
}
