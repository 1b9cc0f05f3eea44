/*
 * Robolectric tests that drive the route from a first run, through sign-up and the placement test,
 * to a day's practice. They then check four things: the day's evaluation, the answer list after
 * the activity is recreated, the route's mock test, and redoing a finished kind. The helpers share
 * one path. day() brings a fresh launch to today's day screen, answerAndSubmit() answers until a
 * dialog shows and confirms it, and keptRoute() reads the route JSON saved on the device. Two
 * tests first mark every route kind done through the server's HTTP API from one launch, then start
 * a second launch that must load that progress.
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
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDB
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The learning route beyond a day's practice: the day's evaluation, the route's mock test, doing a kind again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RouteExtrasTest {
    /**
     * Clicks button `which` of the most recently shown dialog, then settles. The dialog must be an
     * AlertDialog or the cast throws.
     */
    private fun button(which: Int, seconds: Long = 3) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        AppRunner.settle(seconds)
    }

    /**
     * Searches depth-first in manager order: a fragment that matches the simple class name and is
     * visible is returned, and any other fragment has its child manager searched. The first hit
     * wins, and null means none is visible.
     */
    private fun shown(a: Activity, name: String): Fragment? {
        fun walk(fm: FragmentManager): Fragment? = fm.fragments.firstNotNullOfOrNull { if (it.javaClass.simpleName == name && it.isVisible) it else walk(it.childFragmentManager) }
        return walk((a as FragmentActivity).supportFragmentManager)
    }

    /**
     * Looks up the id inside the named fragment's view, so a same-named id elsewhere in the
     * activity (several screens have btn_start) is not hit. Throws if either the fragment or the
     * view is missing.
     */
    private fun clickIn(a: Activity, fragment: String, idName: String, seconds: Long = 6) {
        shown(a, fragment)!!.requireView().findViewById<View>(a.resources.getIdentifier(idName, "id", a.packageName))!!.performClick()
        AppRunner.settle(seconds)
    }

    /** Route tab: introduction, sign-up at the placement test, the test, target 30 days, roadmap, today's day. */
    private fun day(a: Activity) {
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_route")
        // Four taps pass the introduction and the fifth is the placement screen's Start, which
        // opens the dialog confirmed next.
        repeat(5) { AppRunner.click(a, "btn_start") }
        button(DialogInterface.BUTTON_POSITIVE)
        AppRunner.click(a, "btn_not_has_account", 2)
        // The nanoTime suffix gives every run a new address, so sign-up never meets an account
        // made earlier.
        AppRunner.signUp(a, "lan${System.nanoTime()}@example.com", seconds = 8)
        AppRunner.click(a, "btn_start", 6)
        // One answer is picked and submitted, and the positive button confirms the submission.
        AppRunner.click(a, "card_true", 2)
        AppRunner.click(a, "btn_submit", 2)
        button(DialogInterface.BUTTON_POSITIVE, 5)
        // The three continues leave the placement result, accept the target as offered and leave
        // the roadmap for today's day screen.
        for (seconds in longArrayOf(4, 6, 4)) AppRunner.click(a, "btn_continue", seconds)
    }

    /** Taps the first option of each question shown in [fragment] until the app asks to submit, then submits. */
    private fun answerAndSubmit(a: Activity, fragment: String) {
        // The answer id is resolved once. Each of up to six rounds taps every visible btn_1 in the
        // fragment, settling a second after each tap.
        val answer = a.resources.getIdentifier("btn_1", "id", a.packageName)
        repeat(6) {
            // A showing dialog is taken as the submit prompt. return@repeat ends only this round,
            // but every later round stops here too, so no more taps happen.
            if (ShadowDialog.getLatestDialog()?.isShowing == true) return@repeat
            shown(a, fragment)?.view?.let { clickables(it) }?.filter { it.id == answer }?.forEach { it.performClick(); AppRunner.settle(1) }
        }
        button(DialogInterface.BUTTON_POSITIVE, 6)
    }

    /**
     * The key joins dataRouteDetail, a level code and the user id: levelHSK 1 with target 30 gives
     * "_1030_" before the id. With nothing stored, the result is an empty string.
     */
    private fun keptRoute(a: Activity): String {
        val prefs = PreferenceHelper(a)
        val key = GlobalHelper().dataRouteDetail + "_" + (prefs.levelHSK * 1000 + prefs.targetRoute) + "_" + prefs.idUser
        return TypeRouteDB.loadDataType(a, key)?.dataJson.orEmpty()
    }

    @Test
    fun dayEvaluationIsScoredAndKeptOnTheRoadmap() {
        val a = AppRunner.launch()
        day(a)
        // The day's practice is started and answered first, so the evaluation node has a finished
        // practice before it.
        clickIn(a, "DetailTypeRouteFragment", "btn_start")
        AppRunner.click(a, "card_start", 6)
        answerAndSubmit(a, "RoutePracticeQuestionFragment")
        AppRunner.click(a, "card_continue", 5)
        button(DialogInterface.BUTTON_NEGATIVE, 2) // the offer to evaluate now: closed, the roadmap's node is used
        clickIn(a, "DetailTypeRouteFragment", "layout_evaluate")
        assertEquals("evaluateFragment", AppRunner.destination(a))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_close", "btn_start"))
        // Start on the evaluation screen begins its questions, which are answered with the same
        // helper.
        AppRunner.click(a, "btn_start", 6)
        answerAndSubmit(a, "PracticeEvaluateRouteFragment")
        assertTrue(AppRunner.shownFragments(a).toString(), "AnswerEvaluateRouteFragment" in AppRunner.shownFragments(a))
        val done = shown(a, "AnswerEvaluateRouteFragment")!!.requireView().findViewById<TextView>(a.resources.getIdentifier("tv_type", "id", a.packageName))!!.text.toString()
        assertTrue(done, Regex("You completed the practice\\s+\\S.*\\(.+\\)", RegexOption.DOT_MATCHES_ALL).matches(done))   // the kind and its skill
        // The stored route must hold process 2 as a finished evaluate step with a result. Groups 1
        // and 2 capture sum_score and max_score, for example 4 and 6.
        val evaluated = Regex("\"id_process\":2,\"type\":\"evaluate\",\"kind\":\"\\w+\",\"status\":true,[^}]*\"result\":\\{\"sum_score\":(\\d+),\"max_score\":(\\d+)")
            .find(keptRoute(a))
        // The stored JSON is the failure message, so a mismatch prints what was kept.
        assertTrue(keptRoute(a), evaluated != null)
        AppRunner.click(a, "card_continue", 5)
        val roadmap = AppRunner.visibleTexts(shown(a, "DetailTypeRouteFragment")!!.requireView())
        // The roadmap must show that score as "sum/max", for example "4/6".
        assertTrue(roadmap.toString(), "${evaluated!!.groupValues[1]}/${evaluated.groupValues[2]}" in roadmap)
    }

    @Test
    fun routeAnswerListStillOpensAnAnswerAfterTheScreenTurns() {
        val a = AppRunner.launch()
        day(a)
        clickIn(a, "DetailTypeRouteFragment", "btn_start")
        AppRunner.click(a, "card_start", 6)
        answerAndSubmit(a, "RoutePracticeQuestionFragment")
        // card_answer opens the list of answers before the activity is recreated.
        AppRunner.click(a, "card_answer")
        val b = AppRunner.recreate(a)
        // The first row of rv_answer on the new activity must still open the question screen.
        AppRunner.clickIn(b, "rv_answer", 0, 4)
        assertTrue(AppRunner.shownFragments(b).toString(), "RoutePracticeQuestionFragment" in AppRunner.shownFragments(b))
    }

    /** What the server keeps when every day of the route's kinds was done (on another device). */
    private fun finishKindsOnTheServer(a: Activity) {
        // The level code is built as in keptRoute, and the access token comes from getInfoUser(1).
        val prefs = PreferenceHelper(a)
        val level = prefs.levelHSK * 1000 + prefs.targetRoute
        val base = System.getProperty("migii.server.url") + "/resapi/Routes/"
        val auth = "access_token=" + prefs.getInfoUser(1)
        // GET detail returns the route, whose steps sit in the array at Route.route.route.
        val route = JsonParser.parseString(URL(base + "detail?level=$level&$auth").readText()).asJsonObject
        for (r in route.getAsJsonObject("Route").getAsJsonObject("route").getAsJsonArray("route").map { it.asJsonObject }) {
            // Only entries whose type is "route" are posted. Any other type, such as the test
            // ahead, stays as the server has it.
            if (r.get("type").asString != "route") continue
            // For every process of every day, a separate POST to updateRoute sends level,
            // id_route, id_day, id_process and a fixed result. Any status other than 200 fails the
            // test.
            for (d in r.getAsJsonArray("detail").map { it.asJsonObject }) for (p in d.getAsJsonArray("process").map { it.asJsonObject }) {
                val c = URL(base + "updateRoute?$auth").openConnection() as HttpURLConnection
                c.requestMethod = "POST"; c.doOutput = true
                c.outputStream.use { it.write("level=$level&id_route=${r.get("id_route")}&id_day=${d.get("id_day")}&id_process=${p.get("id_process")}&result=%7B%7D".toByteArray()) }
                assertEquals(200, c.responseCode)
            }
        }
    }

    @Test
    fun routeMockTestStartsTheExam() {
        val first = AppRunner.launch()
        day(first)
        // After the first launch reaches its day, the server is told that every kind is done.
        finishKindsOnTheServer(first)
        // A second launch, given 15 seconds to start, must load that progress from the server.
        val a = AppRunner.launch()
        AppRunner.settle(15)
        AppRunner.click(a, "action_route", 6)
        // With every kind done, the day screen's Start leads to exam preparation instead of a
        // practice.
        clickIn(a, "DetailTypeRouteFragment", "btn_start", 4)
        assertEquals("examPrepareFragment", AppRunner.destination(a))
        // Two more Start taps pass the preparation screens into the exam itself.
        AppRunner.click(a, "btn_start", 8)
        AppRunner.click(a, "btn_start", 3)
        assertEquals("examTestFragment", AppRunner.destination(a))
    }

    /** The route map (toolbar) lists the kinds done; one is done again: its progress is cleared, a copy kept to restore. */
    @Test
    fun finishedKindIsResetFromTheRouteMap() {
        val first = AppRunner.launch()
        day(first)
        finishKindsOnTheServer(first)
        val a = AppRunner.launch()
        AppRunner.settle(15)
        AppRunner.click(a, "action_route", 6)
        // The toolbar's route-map icon opens the list of steps, rv_process.
        AppRunner.click(a, "ic_tracking_route_map", 4)
        val done = a.findViewById<RecyclerView>(a.resources.getIdentifier("rv_process", "id", a.packageName))!!
        done.scrollToPosition(1) // the first is the test ahead, the next the last kind done
        AppRunner.settle(1)
        // The first clickable view inside the second item is tapped to open that kind's options.
        clickables(done.findViewHolderForAdapterPosition(1)!!.itemView).first().performClick()
        AppRunner.settle(4)
        // In the dialog, the option tapped is the clickable whose only visible text is "Do it
        // again".
        clickables(ShadowDialog.getLatestDialog().window!!.decorView).first { AppRunner.visibleTexts(it) == listOf("Do it again") }.performClick()
        AppRunner.settle(3)
        val ask = AppRunner.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(ask.toString(), ask[0].startsWith("Study this lesson again?"))
        button(DialogInterface.BUTTON_POSITIVE, 6)
        // After the confirmation, the stored route must hold a route kind with backup true and
        // status false: the copy kept and the progress cleared.
        assertTrue(keptRoute(a), Regex("\"backup\":true,\"type\":\"route\",\"kind\":\"\\w+\",\"practice_per_day\":\\d+,\"status\":false").containsMatchIn(keptRoute(a)))
        assertTrue(AppRunner.shownFragments(a).toString(), "DetailTypeRouteFragment" in AppRunner.shownFragments(a))
    }

    /**
     * Walks depth-first and collects each visible view that has a click listener. A view that is
     * not VISIBLE is skipped with its whole subtree.
     */
    private fun clickables(v: View, out: MutableList<View> = mutableListOf()): List<View> {
        if (v.visibility != View.VISIBLE) return out
        if (v.hasOnClickListeners()) out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) clickables(v.getChildAt(i), out)
        return out
    }
}
