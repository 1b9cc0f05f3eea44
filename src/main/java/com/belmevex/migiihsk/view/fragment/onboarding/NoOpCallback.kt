/*
 * Fills a VoidCallback slot where no follow-up action is wanted; execute has no effect.
 */
package com.belmevex.migiihsk.view.fragment.onboarding

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Callback that deliberately does nothing when execute is called.
 */
class NoOpCallback : VoidCallback {
    override fun execute() {
    }
}
