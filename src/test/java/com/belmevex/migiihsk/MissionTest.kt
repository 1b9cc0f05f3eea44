/*
 * Exercises the missions event on home. The recap icon stays hidden, the banner leads through the
 * rules to the task list with its ranking, and the end icon opens the final ranking. Finishing a
 * mock exam or a listening practice marks its task done. signedUp creates the account each test
 * needs, and openMissions reaches the task list from home. Progress is read on a second launch,
 * where a task's status label comes just before its title in the visible texts.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.launch.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The year-end events today: the recap icon is gone; the missions open from the in-house banner on home (rules, tasks, ranking) and a task done counts. */
@RunWith(RobolectricTestRunner::class)
class MissionTest {
    private fun texts(a: Activity) = AppRunner.visibleTexts(a.window.decorView)

    /** From home (signed in): the missions banner → the rules → join. */
    private fun openMissions(a: Activity) {
        val pager = a.findViewById<ViewPager>(a.resources.getIdentifier("item_banner_viewpager", "id", a.packageName))!!
        // Both moves skip smooth scrolling, so scrollX already equals the first page's left edge
        // when the child whose left matches it is taken as the page on screen and its banner image
        // is clicked.
        pager.setCurrentItem(1, false); pager.setCurrentItem(0, false)  // the campaign's first banner, the missions (an auto-slide ended)
        (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }
            .findViewById<View>(a.resources.getIdentifier("iv_banner", "id", a.packageName))!!.performClick()
        AppRunner.settle(4)
        assertEquals("rulesMissionFragment", AppRunner.destination(a))
        AppRunner.click(a, "tv_continue", 6)
        assertEquals("missionFragment", AppRunner.destination(a))
    }

    /**
     * Signs up from settings with the given address and returns to the practice tab, so each test
     * begins on home as a new account.
     */
    private fun signedUp(email: String): Activity {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_setting")
        AppRunner.click(a, "btn_register")
        AppRunner.signUp(a, email)
        AppRunner.click(a, "action_practice")
        return a
    }

    @Test
    fun theRecapIconIsGoneOnceTheYearEndEventIsOver() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        val icon = a.findViewById<View>(a.resources.getIdentifier("iv_event_recap", "id", a.packageName))!!
        assertEquals(View.GONE, icon.visibility)  // shown only up to 01/01/2025
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun missionsFromTheHomeBannerListTheTasksAndTheRanking() {
        val a = signedUp("lan.missions@mail.test")
        openMissions(a)
        val shown = texts(a)
        assertTrue(shown.toString(), listOf("Do a listening practice", "Finish a mock exam", "Join an online contest").all { it in shown })
        // Four action labels are counted although only three task titles are checked, so the list
        // holds one more task than the test names.
        assertEquals(4, shown.count { it == "Thực hiện" })  // every task still to do
        assertTrue("the account is ranked", "Lan" in shown)
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "ic_back", "tv_rules", "tv_hour", "tx_hour", "rv_mission", "tv_rank", "tv_point"))   // the ranking list grows with the server's accounts and scrolls with the page
    }

    @Test
    fun theEndIconOpensTheFinalRanking() {
        val a = signedUp("lan.end@mail.test")
        AppRunner.click(a, "iv_event_mission_3", 6)
        assertEquals("endMissionFragment", AppRunner.destination(a))
        assertTrue("the account is ranked", "Lan" in texts(a))
    }

    @Test
    fun aMockExamTaskOpensTheExamsAndCountsOnceTheExamIsDone() {
        val a = signedUp("lan.task@mail.test")
        openMissions(a)
        AppRunner.clickIn(a, "rv_mission", 1, 6)  // "Finish a mock exam"
        assertEquals("levelExamHskFragment", AppRunner.destination(a))
        AppRunner.clickIn(a, "rv_test", 0, 6)
        AppRunner.click(a, "btn_start", 8)
        AppRunner.click(a, "btn_start", 3)
        AppRunner.click(a, "btn_submit", 2)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.settle(6)
        assertEquals("resultCertificateHSKFragment", AppRunner.destination(a))

        // A second launch, given ten seconds to settle, reads the task progress afresh rather than
        // from the first activity's screen.
        val again = AppRunner.launch()  // the next start: the progress is kept by the server
        AppRunner.settle(10)
        openMissions(again)
        val shown = texts(again)
        // The status label comes just before the task title in visible-text order, so the entry at
        // the title's index minus one must be the done label; if the title is missing, indexOf
        // gives -1 and the lookup at -2 throws.
        assertEquals(shown.toString(), "Hoàn thành", shown[shown.indexOf("Finish a mock exam") - 1])
        // One of the four action labels has turned into the done label, leaving three.
        assertEquals(3, shown.count { it == "Thực hiện" })
    }

    @Test
    fun aListeningPracticeTaskCountsOnceThePracticeIsDone() {
        val a = signedUp("lan.listening@mail.test")
        openMissions(a)
        AppRunner.clickIn(a, "rv_mission", 0, 6)  // "Do a listening practice"
        assertEquals("preparePracticeFragment", AppRunner.destination(a))
        AppRunner.click(a, "card_start", 6)
        // The ?. chain skips the tap when no dialog, or no button2 within it, is shown; otherwise
        // button2, the dialog's negative button, declines the tutorial.
        ShadowDialog.getLatestDialog()?.findViewById<View>(android.R.id.button2)?.performClick()  // no tutorial
        AppRunner.settle(2)
        PracticeTest.answerEveryPage(a, "card_true")
        assertEquals("resultQuestionsFragment", AppRunner.destination(a))

        val again = AppRunner.launch()  // the server counted the practice sent to the history
        AppRunner.settle(10)
        openMissions(again)
        val shown = texts(again)
        assertEquals(shown.toString(), "Hoàn thành", shown[shown.indexOf("Do a listening practice") - 1])
    }
}
