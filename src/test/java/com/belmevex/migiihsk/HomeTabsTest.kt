/*
 * Checks home's bottom navigation and the back key after the first run. The bar must sit flush
 * with the window's bottom, show every tab label and switch the shown fragment for each tab. Two
 * back presses must finish the activity. The tabs are clicked in a fixed list that ends on
 * practice, so the loop also checks the return to the first tab.
 */
package com.belmevex.migiihsk

import com.belmevex.migiihsk.launch.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home's bottom navigation: each tab shows its own screen. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun eachTabShowsItsScreen() {
        val activity = AppRunner.launch()
        AppRunner.firstRunToHome(activity)
        // the bar is at the bottom of the screen, each tab seen and tappable with its label
        val nav = activity.findViewById<android.view.View>(activity.resources.getIdentifier("bottom_navigation", "id", activity.packageName))!!
        // getLocationInWindow fills [x, y]; the bar's top y plus its height equals the decor
        // height only when nothing lies below it, as in y 1700 plus height 130 for a decor height
        // of 1830.
        assertEquals(activity.window.decorView.height, IntArray(2).also { nav.getLocationInWindow(it) }[1] + nav.height)
        assertEquals(emptyList<String>(), AppRunner.blocked(activity, "action_practice", "action_exam", "action_route", "action_premium", "action_setting"))
        assertTrue(AppRunner.visibleTexts(nav).containsAll(listOf(R.string.title_practice, R.string.exam, R.string.route, R.string.upgrade, R.string.setting).map { activity.getString(it) }))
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
        // After one press the activity is still alive, so home holds the first press back instead
        // of passing it on.
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        AppRunner.settle(1)
        // The message is the current destination, so a failure shows where the second press left
        // the app.
        assertTrue(AppRunner.destination(activity), activity.isFinishing)
    }
}
