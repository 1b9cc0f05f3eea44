/*
 * Walks the HSK exam flow as a freshly signed-up user: the level's exam list, a mock exam, its
 * score report, saving part-way, the answer review, and the download manager for a premium
 * account. openLevel1 is the shared start and must run before the exam helpers.
 * startExamAndAnswerFirst leaves an exam running with one right answer, and submit ends it and
 * confirms. Several tests skip the taps by writing yourAnswer into the exam fragment's private
 * examJSONObject by reflection, so the field name and its answer formats are part of what these
 * tests depend on. The HSK 4 tests use HskkTest's media player shadow and a 500 ms media length,
 * so pages that wait on audio can go on.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.view.fragment.download_manager.ExamHSKDownloadFragment
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.google.gson.Gson
import com.belmevex.migiihsk.launch.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** Exam tab → HSK 1 exam list → mock exam → score report → answer review, as a signed-up user. */
@RunWith(RobolectricTestRunner::class)
class ExamTest {
    private fun <T : android.view.View> view(a: Activity, id: String): T = a.findViewById(a.resources.getIdentifier(id, "id", a.packageName))!!
    private fun text(a: Activity, id: String) = view<TextView>(a, id).text.toString()
    /**
     * Always acts on the most recently shown AlertDialog, so it must follow the tap that opened
     * it.
     */
    private fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.settle(6)
    }

    /** Start → exam tab → HSK 1 (or level tile [index]); the app asks to sign in, the user signs up there and opens the level again. */
    private fun openLevel1(index: Int = 0): Activity {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_exam")
        AppRunner.clickIn(a, "rv_exam", index, 2)
        confirmDialog()
        AppRunner.click(a, "btn_not_has_account", 2)
        signUp(a)
        AppRunner.clickIn(a, "rv_exam", index, 6)
        return a
    }

    /** Fills and sends the sign-up form on the sign-in screen; returns the new account's e-mail. */
    private fun signUp(a: Activity): String {
        val email = "lan${System.nanoTime()}@example.com"
        AppRunner.signUp(a, email)
        return email
    }

    /** Test 1 of HSK 1: the first question answered (对, the right answer). */
    private fun startExamAndAnswerFirst(a: Activity) {
        AppRunner.clickIn(a, "rv_test", 0, 6)
        // The first btn_start opens the exam from its start page, and the second begins its first
        // part.
        AppRunner.click(a, "btn_start", 8)
        AppRunner.click(a, "btn_start", 3)
        AppRunner.click(a, "card_true", 3)
    }

    private fun submit(a: Activity) {
        AppRunner.click(a, "btn_submit", 2)
        confirmDialog()
        // Closes the dialog that may follow the result so the report underneath can be read; the
        // safe call makes this do nothing when there is none.
        ShadowDialog.getLatestDialog()?.dismiss()
    }

    private fun takeExam(a: Activity) {
        startExamAndAnswerFirst(a)
        submit(a)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun levelShowsItsExamsFromTheServer() {
        val a = openLevel1()
        assertEquals("levelExamHskFragment", AppRunner.destination(a))
        val texts = AppRunner.visibleTexts(view(a, "rv_test"))
        assertTrue(texts.toString(), "Test 1" in texts && "Test 2" in texts)
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "ic_back", "tv_title"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun mockExamIsScoredFromTheAnswersGiven() {
        val a = openLevel1()
        startExamAndAnswerFirst(a)
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "btn_setting", "btn_favorite", "btn_submit"))
        submit(a)
        assertEquals("resultCertificateHSKFragment", AppRunner.destination(a))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "ic_back", "line_share", "tv_2", "tv_sc_4", "tv_sc_6", "btn_answer", "btn_continue"))
        assertEquals(a.getString(R.string.score_report_listening), text(a, "tv_sc_4"))
        assertEquals("5", text(a, "tv_sc_6"))   // listening: one right answer of 5 points
        assertEquals("0", text(a, "tv_sc_9"))   // reading: none answered
        assertEquals("5", text(a, "tv_sc_12"))
        // One right listening answer falls short of a pass.
        assertEquals(a.getString(R.string.result_tb_notpass), text(a, "tvPassed"))
        AppRunner.click(a, "btn_continue", 3)   // the finished exam is left: back on its start page
        assertEquals("examPrepareFragment", AppRunner.destination(a))
    }

    /** Scoring rule: every question right, in the forms the question pages store, gives full marks and a pass. */
    @Test
    fun allAnswersRightScoreFullMarksAndPass() {
        val a = openLevel1()
        startExamAndAnswerFirst(a)
        val host = (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        val exam = host.childFragmentManager.primaryNavigationFragment!!
        // Private exam state, read by reflection because the test fills every answer without
        // visiting each page.
        val json = exam.javaClass.getDeclaredField("examJSONObject").apply { isAccessible = true }.get(exam) as JSONQuestionExam
        for (q in json.questions!!.parts!!.flatMap { it.contentPart!! }.flatMap { it.questions!! }) {
            // aCorrect holds 1-based option numbers as text, and subtracting one gives the 0-based
            // index the pages store, so "2" becomes 1; there is one entry per sub-question.
            val right = q.contentQuestion!!.map { it.aCorrect!![0].toInt() - 1 }
            // The listed kinds store a JSON array of indexes, such as [0,2]; every other kind
            // stores only the first index as plain text.
            q.yourAnswer = if (q.kind in setOf("110003", "120002", "120003", "120004")) Gson().toJson(right) else right[0].toString()
        }
        submit(a)
        // With every answer right, tv_sc_12 must reach the value shown in tv_sc_11, which is 180
        // for this exam.
        assertEquals(text(a, "tv_sc_11"), text(a, "tv_sc_12"))
        assertEquals("180", text(a, "tv_sc_12"))
        assertEquals(a.getString(R.string.result_tb_pass), text(a, "tvPassed"))
    }

    /** HSK 4: the "one question" parts (410003_1, 420003_1), each answered right (its first option) on its page, are scored. */
    @Test
    @Config(qualifiers = "w411dp-h891dp", shadows = [HskkTest.SpeedMediaPlayerShadow::class])
    fun hsk4OneQuestionPartsAreScored() {
        // Every media file reports a 500 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }   // the dialogues play
        val a = openLevel1(3)
        AppRunner.clickIn(a, "rv_test", 0, 6)
        AppRunner.click(a, "btn_start", 8)
        AppRunner.click(a, "btn_start", 3)
        val pager = view<ViewPager>(a, "view_pager")
        for (i in 0 until pager.adapter!!.count) {
            val page = (pager.adapter as FragmentPagerAdapter).getItem(i)
            // Only pages whose JSON_QUESTION argument names one of the two kinds are visited; a
            // missing argument counts as empty and is skipped.
            if (listOf("410003_1", "420003_1").none { "\"kind\":\"$it\"" in page.arguments?.getString("JSON_QUESTION").orEmpty() }) continue
            // The page is selected first so its view exists before relative_1 is looked up.
            pager.currentItem = i; AppRunner.settle(1)
            // relative_1 is the first option, the right one for these questions.
            page.requireView().findViewById<android.view.View>(a.resources.getIdentifier("relative_1", "id", a.packageName))!!.performClick()
            AppRunner.settle(1)
        }
        submit(a)
        AppRunner.click(a, "btn_answer", 5)
        val texts = AppRunner.visibleTexts(view(a, "rv_resule"))
        // The score sits two texts after the part's title in the review list.
        assertEquals(texts.toString(), "3/3", texts[texts.indexOf("Long dialogues (one question)") + 2])
        assertEquals(texts.toString(), "3/3", texts[texts.indexOf("Reading passages (one question)") + 2])
    }

    /** HSK 4: on the sentence-order question the user places a part and takes it back; the emptied answer scores nothing. */
    @Test
    @Config(qualifiers = "w411dp-h891dp", shadows = [HskkTest.SpeedMediaPlayerShadow::class])
    fun hsk4OrderQuestionTakenBackScoresNothing() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val a = openLevel1(3)
        AppRunner.clickIn(a, "rv_test", 0, 6)
        AppRunner.click(a, "btn_start", 8)
        AppRunner.click(a, "btn_start", 3)
        val pager = view<ViewPager>(a, "view_pager")
        // First page whose question JSON has kind 420002, the sentence-order question.
        val i = (0 until pager.adapter!!.count).first { "\"kind\":\"420002\"" in (pager.adapter as FragmentPagerAdapter).getItem(it).arguments?.getString("JSON_QUESTION").orEmpty() }
        pager.currentItem = i; AppRunner.settle(1)
        val page = (pager.adapter as FragmentPagerAdapter).getItem(i).requireView()
        // Clicks the first view with a click listener in depth-first order and stops there; it
        // returns false if no view has one.
        fun tap(v: android.view.View): Boolean = if (v.hasOnClickListeners()) v.performClick() else v is android.view.ViewGroup && (0 until v.childCount).any { tap(v.getChildAt(it)) }
        for (list in listOf("fl_choose", "fl_answer")) {   // the first part placed, then tapped in the answer row to take it back
            tap(page.findViewById(a.resources.getIdentifier(list, "id", a.packageName))!!); AppRunner.settle(1)
        }
        submit(a)
        assertEquals("0", text(a, "tv_sc_9"))   // reading: nothing answered
    }

    @Test
    fun halfDoneExamIsSavedAndContinued() {
        val a = openLevel1()
        startExamAndAnswerFirst(a)
        // Leaving a running exam asks whether to save it, and the positive button saves.
        AppRunner.click(a, "btn_back", 2)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // Save
        AppRunner.settle(3)
        AppRunner.click(a, "ic_back", 3)
        // Opening the same exam again offers btn_continue because progress was saved.
        AppRunner.clickIn(a, "rv_test", 0, 6)
        AppRunner.click(a, "btn_continue", 8)
        assertEquals("examTestFragment", AppRunner.destination(a))
        // A counter ending in 2/24 shows the exam picked up after the question already answered.
        assertTrue(AppRunner.visibleTexts(a.window.decorView).any { it.endsWith("2/24") })
        submit(a)
        assertEquals("5", text(a, "tv_sc_12"))   // the answer given before leaving still counts
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun answersOfTheExamCanBeReviewed() {
        val a = openLevel1()
        takeExam(a)
        AppRunner.click(a, "btn_answer", 5)
        assertEquals("sumAnswerExamQuestionFragment", AppRunner.destination(a))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "btn_other_tests", "btn_practice_exercises"))
        // One right answer in the first part, as answered in startExamAndAnswerFirst.
        assertTrue(AppRunner.visibleTexts(view(a, "rv_resule")).contains("Correct: 1/15"))
        AppRunner.clickIn(a, "rv_resule", 0, 6)
        assertEquals("answerExamQuestionFragment", AppRunner.destination(a))
        assertTrue("AnswerListExamFragment" in AppRunner.shownFragments(a))
    }

    /** Settings → downloads: locked for a free user; after the account gets a package, a level's practice sets download. */
    @Test
    fun premiumUserDownloadsALevelsPracticeSets() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_setting")
        AppRunner.click(a, "tv_download")
        val lock = ShadowDialog.getLatestDialog()
        // Without a package, the download entry only shows the premium explanation.
        assertTrue(AppRunner.visibleTexts(lock.window!!.decorView).contains(a.getString(R.string.noti_explain_premium)))
        lock.dismiss()
        AppRunner.click(a, "btn_register", 3)
        val email = signUp(a)
        // The package expires a year ahead: 86,400,000 ms per day times 365.
        assertTrue(AppRunner.server!!.grantPremium(email, "preforevermonths", System.currentTimeMillis() + 86_400_000L * 365))
        // The first activity is closed so that the new launch reads the granted package.
        a.finish()
        val b = AppRunner.launch()   // the app reads the account's packages when it starts
        AppRunner.click(b, "action_setting")
        AppRunner.click(b, "tv_download", 5)
        assertEquals("downloadManagerFragment", AppRunner.destination(b))
        AppRunner.click(b, "tv_download_all", 10)
        // After download-all, audio files whose names start with 1001_ appear in filesDir/audio.
        assertTrue(File(b.filesDir, "audio").list().orEmpty().any { it.startsWith("1001_") })
        view<ViewPager>(b, "viewPager").currentItem = 6   // the exams page: HSK 1's exams downloaded, then removed
        AppRunner.settle(1)
        // Finds the ExamHSKDownloadFragment among the current destination's children and takes its
        // rv_kind list.
        val exams = (b as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().childFragmentManager
            .primaryNavigationFragment!!.childFragmentManager.fragments.first { it is ExamHSKDownloadFragment }.requireView().findViewById<RecyclerView>(b.resources.getIdentifier("rv_kind", "id", b.packageName))!!
        // Tapping the first row starts the level's exam download.
        exams.getChildAt(0).performClick()
        // The remove icon is looked up again on every call rather than kept.
        fun remove() = exams.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(b.resources.getIdentifier("iv_remove", "id", b.packageName))!!
        // Checks up to 300 times, settling one second between checks, until the icon is visible;
        // if it never shows, the loop ends quietly and the existence check below reports it.
        for (i in 1..300) if (remove().visibility != android.view.View.VISIBLE) AppRunner.settle(1) else break   // shown once all the level's exams are in
        assertTrue(File(b.filesDir, "MigiiHSK1/exams_101.json").exists())
        // Removing the level deletes its exam file from the level's folder.
        remove().performClick()
        AppRunner.settle(2)
        assertTrue(!File(b.filesDir, "MigiiHSK1/exams_101.json").exists())   // the level's folder is emptied
    }
}
