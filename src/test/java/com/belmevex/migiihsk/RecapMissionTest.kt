/*
 * Sets the device clock to a date inside the recap event, then launches, signs up a new account
 * from settings and taps the recap icon on home. The test checks the navigation destination, the
 * first recap page, the greeting with the account's name and that the listed views are not
 * reported by AppRunner.blocked. HomeFragment is instrumented at class level so its reads of the
 * clock see the value set in signedInAt.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.os.SystemClock
import com.belmevex.migiihsk.launch.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat

/** The year-end recap, reached from its home icon while the device date is inside the event. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.belmevex.migiihsk.view.fragment.home.HomeFragment"])  // its event dates read the device clock
class RecapMissionTest {

    private fun signedInAt(date: String, email: String): Activity {
        // The string is parsed as day/month/year at midnight in the default time zone; the clock
        // has to be set before launch so home already sees it when it first checks the event
        // dates.
        SystemClock.setCurrentTimeMillis(SimpleDateFormat("dd/MM/yyyy").parse(date)!!.time)
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_setting")
        AppRunner.click(a, "btn_register")
        AppRunner.signUp(a, email)
        // The helper ends on the practice tab, the place the test taps the recap icon from.
        AppRunner.click(a, "action_practice")
        return a
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun recapFromTheHomeIconOpensForTheSignedInAccount() {
        val a = signedInAt("20/12/2024", "lan.recap@mail.test")
        AppRunner.click(a, "iv_event_recap", 6)
        assertEquals("recap2024Fragment", AppRunner.destination(a))
        assertTrue(AppRunner.shownFragments(a).contains("RecapContent1Fragment"))
        assertTrue("greets the account", "你好 Lan" in AppRunner.visibleTexts(a.window.decorView))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "view_pager2", "iv_close", "tv_title", "tv_discover"))
    }
}
