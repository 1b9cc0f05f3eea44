package com.belmevex.migiihsk

import com.belmevex.migiihsk.launch.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home → listening practice → first question kind → set up → questions from the server replacement. */
@RunWith(RobolectricTestRunner::class)
class PracticeTest {
    @Test
    fun listeningPracticeOpensItsQuestions() {
        val activity = AppRunner.launch()
        AppRunner.firstRunToHome(activity)
        AppRunner.clickIn(activity, "item_practice_home", 0)
        assertEquals("kindPracticeFragment", AppRunner.destination(activity))
        AppRunner.clickIn(activity, "rv_kind", 0)
        assertEquals("preparePracticeFragment", AppRunner.destination(activity))
        AppRunner.click(activity, "card_start", 6)
        assertEquals("questionsFragment", AppRunner.destination(activity))
    }
}
