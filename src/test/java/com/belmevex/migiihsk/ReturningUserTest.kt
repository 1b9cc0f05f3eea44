package com.belmevex.migiihsk

import com.belmevex.migiihsk.launch.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A second start after the first run goes straight home, and a notification's action opens its feature. */
@RunWith(RobolectricTestRunner::class)
class ReturningUserTest {
    @Test
    fun secondStartGoesStraightHome() {
        AppRunner.firstRunToHome(AppRunner.launch())
        val again = AppRunner.launch()
        AppRunner.settle(15)
        assertEquals("homeFragment", AppRunner.destination(again))
    }

    @Test
    fun notificationActionOpensReadingPractice() {
        AppRunner.firstRunToHome(AppRunner.launch())
        val again = AppRunner.launch { it.putExtra("notifi_action", "reading") }
        AppRunner.settle(15)
        assertEquals("kindPracticeFragment", AppRunner.destination(again))
    }
}
