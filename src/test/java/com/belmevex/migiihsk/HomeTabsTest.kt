package com.belmevex.migiihsk

import com.belmevex.migiihsk.launch.AppRunner
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home's bottom navigation: each tab shows its own screen. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @Test
    fun eachTabShowsItsScreen() {
        val activity = AppRunner.launch()
        AppRunner.firstRunToHome(activity)
        for ((tab, screen) in listOf("action_exam" to "ExamFragment", "action_route" to "RouteFragment",
                "action_premium" to "UpgradeFragment", "action_setting" to "SettingFragment", "action_practice" to "PracticeFragment")) {
            AppRunner.click(activity, tab)
            val shown = AppRunner.shownFragments(activity)
            assertTrue("$tab shows $screen: $shown", screen in shown)
        }
    }

    @Test
    fun backTwiceOnHomeLeavesTheApp() {
        val activity = AppRunner.launch()
        AppRunner.firstRunToHome(activity)
        activity.onBackPressed()   // "press back once again"
        AppRunner.settle(1)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        AppRunner.settle(1)
        assertTrue(AppRunner.destination(activity), activity.isFinishing)
    }
}
