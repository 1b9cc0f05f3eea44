/*
 * Each test completes the first run in one launch, then launches again, plain, with a notification
 * extra or with a browsable VIEW link, and after settling checks where navigation ended. The
 * second launch in a test sees what the first one stored, which is what makes the start skip the
 * first-run screens and go to the destination asked for.
 */
package com.belmevex.migiihsk

import android.content.Intent
import android.net.Uri
import com.belmevex.migiihsk.launch.AppRunner
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A second start after the first run goes straight home, and a notification's action or an app link opens its feature. */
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
        // The lambda changes the launch intent before the activity starts; the "notifi_action"
        // extra with "reading" must land on the kind practice screen.
        val again = AppRunner.launch { it.putExtra("notifi_action", "reading") }
        AppRunner.settle(15)
        assertEquals("kindPracticeFragment", AppRunner.destination(again))
    }

    @Test
    fun appLinkToTheRouteOpensTheRouteTab() {
        AppRunner.firstRunToHome(AppRunner.launch())
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://migii.example/?type=route")).addCategory(Intent.CATEGORY_BROWSABLE)
        val app = RuntimeEnvironment.getApplication()
        // resolveActivity asks the package manager which activity's manifest filter takes this
        // link; if none does, the name is null and the check in the next launch fails.
        val target = app.packageManager.resolveActivity(link, 0)?.activityInfo?.name  // the system hands the link to the app
        // The launch intent must target that same activity; it then takes the link's action and
        // data so the app receives it as it would from a browser.
        val again = AppRunner.launch { assertEquals(it.component?.className, target); it.action = link.action; it.data = link.data }
        AppRunner.settle(15)
        val tabs = again.findViewById<BottomNavigationView>(again.resources.getIdentifier("bottom_navigation", "id", app.packageName))!!
        assertEquals("action_route", again.resources.getResourceEntryName(tabs.selectedItemId))
        // The list of shown fragments is the failure message, so a failing run names what was on
        // screen.
        assertTrue(AppRunner.shownFragments(again).toString(), "RouteFragment" in AppRunner.shownFragments(again))
    }
}
