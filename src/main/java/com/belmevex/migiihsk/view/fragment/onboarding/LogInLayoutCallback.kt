/*
 * Switches the onboarding fragment off its sign-in layout and starts the log-in animation.
 */
package com.belmevex.migiihsk.view.fragment.onboarding

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class LogInLayoutCallback(private val owner: RegisterOnBoardFragment) : VoidCallback{
    override fun execute() {
        owner.isLayoutSignIn = false
        owner.startAnimationLogIn(false, 0, true)
    }
}
