/*
 * Checks home's history list with practices finished through PracticeTest's companion helpers.
 * backHome presses back until home shows, so the row for a finished practice can be read and
 * tapped. The see-more test signs up first, then finishes five practices before opening the sheet
 * of all of them. Two tests build the history download callbacks directly around a HomeFragment
 * the user has left and check that the download is still reported.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.PracticeTest.Companion.answerEveryPage
import com.belmevex.migiihsk.PracticeTest.Companion.id
import com.belmevex.migiihsk.PracticeTest.Companion.startPractice
import com.belmevex.migiihsk.PracticeTest.Companion.text
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.score_writing.HistoryModel
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.view.fragment.home.HistoryExamResultCallback
import com.belmevex.migiihsk.view.fragment.home.HistoryPracticeResultCallback
import com.belmevex.migiihsk.view.fragment.home.HomeFragment
import com.belmevex.migiihsk.viewmodel.listener.DownloadHisCallback
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Home's history list: a finished practice is listed there and opens its result again; "see more" lists them all. */
@RunWith(RobolectricTestRunner::class)
class HomeHistoryTest {
    /**
     * Presses back at most four times, settling each time, and stops as soon as home is current;
     * the assertion fails if four presses do not reach home.
     */
    private fun backHome(a: Activity) {
        repeat(4) { if (AppRunner.destination(a) != "homeFragment") { a.onBackPressed(); AppRunner.settle(3) } }
        assertEquals("homeFragment", AppRunner.destination(a))
    }

    @Test
    fun pastPracticeReopensItsResultFromHomeHistory() {
        val a = startPractice(0)
        // Every page is answered with the card_true choice.
        answerEveryPage(a, "card_true")
        // The result text has the form right/total, split below.
        val result = text(a, "tv_result")
        backHome(a)
        val row = AppRunner.visibleTexts(a.findViewById(id(a, "rv_history"))!!)
        assertTrue(row.toString(), "Just finished" in row)
        // The two whole numbers either side of the slash.
        val (right, total) = result.split("/").map { it.toInt() }
        // Integer division truncates: 7/10 gives 70%, 2/3 gives 66%.
        assertTrue(row.toString(), "${right * 100 / total}%" in row)
        // Tapping the history row reopens the stored result.
        AppRunner.click(a, "item_history", 5)
        assertEquals("resultQuestionsFragment", AppRunner.destination(a))
        // The reopened result shows the same text as at the end.
        assertEquals(result, text(a, "tv_result"))
    }

    @Test
    fun seeMoreListsEverySyncedPracticeAndOpensOne() {
        // The block runs on the activity first: settings, register, a sign-up with an email made
        // unique by the time in nanoseconds, and back to the practice tab.
        val a = startPractice(0) {
            AppRunner.click(it, "action_setting")
            AppRunner.click(it, "btn_register")
            AppRunner.signUp(it, "lan${System.nanoTime()}@example.com")
            AppRunner.click(it, "action_practice")
        }
        // Five rounds; round 0 uses the practice already started, later rounds start another from
        // home's first practice tile and its first kind.
        repeat(5) {
            if (it > 0) {
                AppRunner.clickIn(a, "item_practice_home", 0)
                AppRunner.clickIn(a, "rv_kind", 0)
                AppRunner.click(a, "card_start", 8)
            }
            answerEveryPage(a, "card_true")
            backHome(a)
        }
        AppRunner.click(a, "btn_see_more", 6)
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(id(a, "rv_history"))!!
        // One row in the sheet for each of the five finished practices.
        assertEquals(5, sheet.adapter!!.itemCount)
        // Taps the first clickable view in the first row, found depth-first by clickables.
        clickables(sheet.getChildAt(0)).first().performClick()
        AppRunner.settle(6)
        assertEquals("resultQuestionsFragment", AppRunner.destination(a))
    }

    /** Starts the app, goes home and leaves it for another tile; returns the home screen left behind. */
    private fun homeLeftBeforeHistoryArrives(): HomeFragment {
        // A fresh launch through the first run to home.
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        // Keeps the home fragment itself, so the callbacks below can be built around it after it
        // is left.
        val home = (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().childFragmentManager.primaryNavigationFragment as HomeFragment
        // Index 4 taps the fifth home tile, moving away from home.
        AppRunner.clickIn(a, "item_preparation_home", 4, 6)
        assertTrue(AppRunner.destination(a) != "homeFragment")
        return home
    }

    /** A past exam's questions arrive after the user has left home: the download is still reported done, which frees the history rows. */
    @Test
    fun examHistoryAnswerArrivingAwayFromHomeStillEndsTheDownload() {
        val home = homeLeftBeforeHistoryArrives()
        val reported = mutableListOf<Int>()
        // Built by hand with user id 7, level 1, an empty map and an empty HistoryModel; the
        // download callback records each number it is given.
        HistoryExamResultCallback(home, JsonResultPostSyncTest.User().apply { id = 7; level = 1 }, DownloadHisCallback { reported.add(it) }, hashMapOf(), HistoryModel())
            .execute("""{"Questions":{"parts":[]}}""")
        // Reported exactly once, with 0.
        assertEquals(listOf(0), reported)
    }

    /** A past practice's questions arrive after the user has left home: the download is still reported done, which frees the history rows. */
    @Test
    fun practiceHistoryAnswerArrivingAwayFromHomeStillEndsTheDownload() {
        val home = homeLeftBeforeHistoryArrives()
        val reported = mutableListOf<Int>()
        // A practice with one question whose kind matches the keyId given to the user below.
        val practice = Gson().fromJson("""{"Questions":{"Questions":[{"id":1,"kind":"110001"}]}}""", PracticeJSONObject::class.java)
        HistoryPracticeResultCallback(DownloadHisCallback { reported.add(it) }, home, JsonResultPostSyncPractice.User().apply { id = 8; keyId = "110001" }, hashMapOf(), HistoryModel())
            .execute(practice)
        // Reported exactly once, with 0, as with the exam history.
        assertEquals(listOf(0), reported)
    }

    /**
     * Collects views with click listeners depth-first, a parent before its children, into the
     * shared out list.
     */
    private fun clickables(v: View, out: MutableList<View> = mutableListOf()): List<View> {
        if (v.hasOnClickListeners()) out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) clickables(v.getChildAt(i), out)
        return out
    }
}
