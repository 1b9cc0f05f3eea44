/*
 * Adapts a no-argument click to RoutePracticeResultFragment's onEventClick listener as event code
 * 0.
 */
package com.belmevex.migiihsk.view.fragment.route.practice.answer

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

internal class ResultClickBackCallback(private val fragment: RoutePracticeResultFragment) : VoidCallback {
    override fun execute() {
        // Sends event 0; does nothing when no onEventClick listener is set.
        fragment.onEventClick?.execute(0)
    }
}
