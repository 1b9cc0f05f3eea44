/*
 * Clears the fragment's sign-in flag, then starts its login animation with the arguments false, 0
 * and true.
 */
package com.belmevex.migiihsk.view.fragment.user

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class LogInLayoutCallback(private val fragment: RegisterSignInFragment) : VoidCallback {
    override fun execute() {
        fragment.isLayoutSignIn = false
        fragment.startAnimationLogIn(false, 0, true)
    }
}
