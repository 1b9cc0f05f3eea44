/*
 * Robolectric tests of the route tab from a first run. They cover the introduction, the placement
 * test with sign-up at its prompt, the target choice, the roadmap from the server, a day's
 * practice, changing the target, restarts and recreation, and the error shown when the server
 * rejects the sign-in. The helpers must run in order: introduction() reaches the placement screen,
 * signUpAndTakePlacementTest() continues from there, and roadmap() chains both and accepts the
 * offered target. keptRoute() reads the route JSON saved on the device, which the assertions match
 * alongside preferences, the navigation destination and visible texts.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDB
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The learning route from the Route tab: introduction, placement test (signed up at the prompt), target, roadmap. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RouteTest {
    /**
     * After the first run reaches home, four Start taps walk the introduction to the placement
     * screen.
     */
    private fun introduction(a: Activity) {
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_route")
        repeat(4) { AppRunner.click(a, "btn_start") }
    }

    /**
     * Clicks the positive button of the most recent dialog, which must be an AlertDialog, then
     * settles for the given seconds.
     */
    private fun confirm(seconds: Long) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.settle(seconds)
    }

    /** Start on the placement screen asks to sign in; a new account is made there, then the test starts. */
    private fun signUpAndTakePlacementTest(a: Activity) {
        AppRunner.click(a, "btn_start")
        confirm(3)
        // btn_not_has_account switches sign-in to sign-up. The nanoTime suffix makes a new address
        // on every run.
        AppRunner.click(a, "btn_not_has_account", 2)
        AppRunner.signUp(a, "lan${System.nanoTime()}@example.com", seconds = 8)
        // Once signed up, Start begins the test. One answer is picked, submitted and confirmed.
        AppRunner.click(a, "btn_start", 6)
        AppRunner.click(a, "card_true", 2)
        AppRunner.click(a, "btn_submit", 2)
        confirm(5)
    }

    private fun shown(a: Activity, name: String): Fragment? {
        // Depth-first in manager order: a visible fragment with the matching simple class name is
        // returned, and any other fragment has its children searched. Returns null when none
        // matches.
        fun walk(fm: FragmentManager): Fragment? = fm.fragments.firstNotNullOfOrNull { if (it.javaClass.simpleName == name && it.isVisible) it else walk(it.childFragmentManager) }
        return walk((a as FragmentActivity).supportFragmentManager)
    }

    @Test
    fun introductionLeadsToThePlacementTest() {
        val a = AppRunner.launch()
        introduction(a)
        assertTrue(AppRunner.shownFragments(a).toString(), "PrepareTestLevelRouteFragment" in AppRunner.shownFragments(a))
        // Passing the introduction is recorded in preferences.
        assertTrue(PreferenceHelper(a).isDidIntroduceRoute)
        val goal = shown(a, "PrepareTestLevelRouteFragment")!!.requireView().findViewById<TextView>(a.resources.getIdentifier("tv_desc", "id", a.packageName))!!
        // The goal text names the level held in preferences, for example "Conquer HSK 3" for level
        // 3.
        assertEquals("Conquer HSK ${PreferenceHelper(a).levelHSK}", goal.text.toString())
        // no error on the way: no "Try again" (the route tab's two and the placement screen's) and no spinner, Start in view
        assertTrue(AppRunner.visibleTexts(a.window.decorView).toString(), "Try again" !in AppRunner.visibleTexts(a.window.decorView))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_start"))
    }

    @Test
    fun placementTestIsScoredThenAsksForATarget() {
        val a = AppRunner.launch()
        introduction(a)
        signUpAndTakePlacementTest(a)
        // After submitting, navigation is still on the placement test's destination, now showing
        // its result fragment.
        assertEquals("testLevelRouteFragment", AppRunner.destination(a))
        val result = AppRunner.visibleTexts(shown(a, "TestLevelAnswerQuestionFragment")!!.requireView())
        // Some visible text must be a score such as "4/6".
        assertTrue(result.toString(), result.any { Regex("\\d+/\\d+").matches(it) })
        AppRunner.click(a, "btn_continue", 4)
        assertTrue(AppRunner.shownFragments(a).toString(), "ChooseTargetLevelFragment" in AppRunner.shownFragments(a))
        // Taking the placement test is recorded in preferences.
        assertTrue(PreferenceHelper(a).isDidTestLevelRoute)
    }

    /** The route kept on the device for the chosen target (level * 1000 + days). */
    private fun keptRoute(a: Activity): String {
        val prefs = PreferenceHelper(a)
        // For level 2 with a 30-day target, the middle part of the key is "2030", followed by the
        // user id.
        val key = GlobalHelper().dataRouteDetail + "_" + (prefs.levelHSK * 1000 + prefs.targetRoute) + "_" + prefs.idUser
        return TypeRouteDB.loadDataType(a, key)?.dataJson.orEmpty()
    }

    private fun roadmap(a: Activity) {
        introduction(a)
        signUpAndTakePlacementTest(a)
        // The first continue leaves the placement result, and the second accepts the target as
        // offered, which the next test expects to be 30.
        AppRunner.click(a, "btn_continue", 4)
        AppRunner.click(a, "btn_continue", 6)
    }

    @Test
    fun chosenTargetGivesTheRoadmapFromTheServer() {
        val a = AppRunner.launch()
        roadmap(a)
        assertEquals(30, PreferenceHelper(a).targetRoute)
        // The stored route must contain at least one entry of type "route".
        assertTrue(keptRoute(a), keptRoute(a).contains("\"type\":\"route\""))
        val roadmap = AppRunner.visibleTexts(shown(a, "OverViewRouteFragment")!!.requireView())
        assertTrue(roadmap.toString(), "Day 1 - 3" in roadmap)
        // The card_content views are collected in layout order. cards[1] is the second card, and
        // later[1] is its second visible text.
        val cards = clickables(shown(a, "OverViewRouteFragment")!!.requireView()).filter { it.id == a.resources.getIdentifier("card_content", "id", a.packageName) }
        val later = AppRunner.visibleTexts(cards[1])
        cards[1].performClick()   // a later kind's card: its days
        AppRunner.settle(4)
        val days = AppRunner.visibleTexts(shown(a, "DetailTypeRouteFragment")!!.requireView())
        // The day screen for that kind must have a line ending in ": " plus that text.
        assertTrue("$later $days", days.any { it.endsWith(": " + later[1]) })
    }

    /** The target badge on the route tab's bar opens the target choice; a new target, confirmed with "Delete", replaces the route's scores. */
    @Test
    fun targetIsChangedFromTheBadge() {
        val a = AppRunner.launch()
        roadmap(a)
        // Reads the target badge's text fresh on each call, so it reflects any change made in
        // between.
        fun badge() = (a.findViewById<View>(a.resources.getIdentifier("tv_label_level", "id", a.packageName)) as TextView).text.toString()
        assertEquals("30", badge())
        AppRunner.click(a, "tv_label_level")
        assertEquals("chooseTargetLevelFragment", AppRunner.destination(a))
        // tv_level_2 picks another target, and continuing asks for confirmation before the old
        // scores go.
        AppRunner.click(a, "tv_level_2", 1)
        AppRunner.click(a, "btn_continue", 1)
        assertEquals("Delete", (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        confirm(6)
        // After "Delete" is confirmed, the target is 60, navigation is back home and the badge
        // shows the new value.
        assertEquals(60, PreferenceHelper(a).targetRoute)
        assertEquals("homeFragment", AppRunner.destination(a))
        assertEquals("60", badge())
    }

    @Test
    fun roadmapIsShownAgainOnTheNextStart() {
        roadmap(AppRunner.launch())
        // A second launch on the same device storage, given 15 seconds to start, must show the
        // kept roadmap on the route tab.
        val again = AppRunner.launch()
        AppRunner.settle(15)
        AppRunner.click(again, "action_route", 6)
        val roadmap = AppRunner.visibleTexts(shown(again, "OverViewRouteFragment")!!.requireView())
        assertTrue(roadmap.toString(), "Day 1 - 3" in roadmap)
    }

    @Test
    fun dayPracticeMovesTheRoadmapOn() {
        val a = AppRunner.launch()
        roadmap(a)
        // A continue from the roadmap opens the day screen, and Start is looked up inside that
        // screen's own view.
        AppRunner.click(a, "btn_continue", 4)
        val day = shown(a, "DetailTypeRouteFragment")!!.requireView()
        day.findViewById<View>(a.resources.getIdentifier("btn_start", "id", a.packageName))!!.performClick()
        AppRunner.settle(6)
        assertEquals("routePracticeFragment", AppRunner.destination(a))
        AppRunner.click(a, "card_start", 6)
        // Up to six rounds tap every visible btn_1 and settle a second after each. Once a dialog
        // shows, the remaining rounds do nothing and the dialog is confirmed.
        val answer = a.resources.getIdentifier("btn_1", "id", a.packageName)
        repeat(6) {
            if (ShadowDialog.getLatestDialog()?.isShowing == true) return@repeat
            shown(a, "RoutePracticeQuestionFragment")?.view?.let { clickables(it) }?.filter { it.id == answer }
                ?.forEach { it.performClick(); AppRunner.settle(1) }
        }
        confirm(6)
        assertTrue(AppRunner.shownFragments(a).toString(), "RoutePracticeResultFragment" in AppRunner.shownFragments(a))
        // The stored route must hold process 1 as a finished practice.
        assertTrue(keptRoute(a), Regex("\"id_process\":1,\"type\":\"practice\",\"kind\":\"\\w+\",\"status\":true").containsMatchIn(keptRoute(a)))
        AppRunner.click(a, "card_answer")   // the answers of the practice
        assertTrue(AppRunner.shownFragments(a).toString(), "RoutePracticeAnswerFragment" in AppRunner.shownFragments(a))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "tab_layout"))
    }

    /**
     * Collects each visible view that has a click listener, depth-first. A view that is not
     * VISIBLE hides its whole subtree.
     */
    private fun clickables(v: View, out: MutableList<View> = mutableListOf()): List<View> {
        if (v.visibility != View.VISIBLE) return out
        if (v.hasOnClickListeners()) out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) clickables(v.getChildAt(i), out)
        return out
    }


    @Test
    fun placementScreenStillAsksToSignInAfterTheScreenTurns() {
        val a = AppRunner.launch()
        introduction(a)
        // Recreating before sign-up: the new activity b must still show the placement screen, and
        // the whole sign-up and test flow must run on it.
        val b = AppRunner.recreate(a)
        assertTrue(AppRunner.shownFragments(b).toString(), "PrepareTestLevelRouteFragment" in AppRunner.shownFragments(b))
        signUpAndTakePlacementTest(b)
        assertEquals("testLevelRouteFragment", AppRunner.destination(b))
    }

    @Test
    fun placementResultStillContinuesAfterTheScreenTurns() {
        val a = AppRunner.launch()
        introduction(a)
        signUpAndTakePlacementTest(a)
        // Recreated on the placement result, continue must still lead to the target choice.
        val b = AppRunner.recreate(a)
        AppRunner.click(b, "btn_continue", 4)
        assertTrue(AppRunner.shownFragments(b).toString(), "ChooseTargetLevelFragment" in AppRunner.shownFragments(b))
    }

    /** The server no longer takes this device's sign-in and no route is kept: the route tab shows the error with reload, not a spinner. */
    @Test
    fun routeTabShowsTheErrorWhenTheServerGivesNoRoute() {
        // Signs up a new account and reaches home.
        val a = AppRunner.signedUpToHome("lan${System.nanoTime()}@example.com", "Lan", 2)
        // The server is told to log out the device's access token through a POST with a one-field
        // form body, so the token the app holds is refused afterwards.
        val out = URL(System.getProperty("migii.server.url") + "/account/logout?access_token=" + PreferenceHelper(a).getInfoUser(1)).openConnection() as HttpURLConnection
        out.requestMethod = "POST"; out.doOutput = true
        out.outputStream.use { it.write("x=1".toByteArray()) }
        assertEquals(200, out.responseCode)
        // A new launch then finds no kept route and a refused token, and the route tab must show
        // "Loading error".
        val b = AppRunner.launch()
        AppRunner.settle(15)
        AppRunner.click(b, "action_route", 6)
        val texts = AppRunner.visibleTexts(shown(b, "RouteFragment")!!.requireView())
        assertTrue(texts.toString(), "Loading error" in texts)
    }
}
