/*
 * Adapts a no-argument click to RoutePracticeResultFragment's onEventClick listener as event code
 * 1.
 */
package com.belmevex.migiihsk.view.fragment.route.practice.answer

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

internal class ResultClickAnswersCallback(private val fragment: RoutePracticeResultFragment) : VoidCallback {
    override fun execute() {
        // Sends event 1; does nothing when no onEventClick listener is set.
        fragment.onEventClick?.execute(1)
    }
}
