/*
 * A VoidCallback whose execute does nothing; RegisterSignInFragment uses it to swallow taps on
 * form backgrounds.
 */
package com.belmevex.migiihsk.view.fragment.user

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * This is an intentional do-nothing click callback.
 */
class NoOpCallback : VoidCallback {
    override fun execute() {}
}
