package com.belmevex.migiihsk

import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** First run from the start: language, onboarding (reminder skipped), sign-up skipped, level chosen, then home. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    @Test
    fun firstRunReachesHomeWithTheChosenLevel() {
        val activity = AppRunner.launch()
        AppRunner.firstRunToHome(activity)
        assertEquals("homeFragment", AppRunner.destination(activity))
        assertEquals(2, PreferenceHelper(activity).levelHSK)
    }
}
