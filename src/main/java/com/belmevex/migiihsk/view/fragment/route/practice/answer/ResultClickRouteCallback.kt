package com.belmevex.migiihsk.view.fragment.route.practice.answer

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

internal class ResultClickRouteCallback(private val fragment: RoutePracticeResultFragment) : VoidCallback {
    override fun execute() {
        // A completed route sends the same event 0 as ResultClickBackCallback; otherwise event 2.
        if (fragment.isCompleteQuestionsRoute) {
            fragment.onEventClick?.execute(0)
        } else {
            fragment.onEventClick?.execute(2)
        }
    }
}
