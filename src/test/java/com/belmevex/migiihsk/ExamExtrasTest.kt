/*
 * Covers three exam side features from a fresh install: an exam's printed PDF, a paper exam opened
 * by typing its QR code contents, and HSK 4 scoring, including the locked AI writing score.
 * openLevel is the shared entry for the level tests. It taps a level tile while signed out,
 * accepts the sign-in prompt, signs up a fresh account and taps the same tile again. tapLevel
 * scrolls first because a RecyclerView lays out only visible rows, so a far tile has no child view
 * until it comes into view. dialogButton always acts on the most recently shown dialog, so it must
 * follow the tap that opened that dialog.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.launch.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Exam extras from the app's start: an exam's PDF, a paper exam opened by its QR code, AI scoring of the writing part. */
@RunWith(RobolectricTestRunner::class)
class ExamExtrasTest {
    private fun id(a: Activity, name: String) = a.resources.getIdentifier(name, "id", a.packageName)
    private fun <T : View> view(a: Activity, name: String): T = a.findViewById(id(a, name))!!
    /**
     * Presses a button of the latest AlertDialog and then gives the app six seconds to react.
     */
    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        AppRunner.settle(6)
    }

    /** Start → exam tab → level tile [index]; the app asks to sign in, the user signs up and opens the level again. */
    private fun openLevel(index: Int): Activity {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_exam")
        tapLevel(a, index, 2)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        AppRunner.click(a, "btn_not_has_account", 2)
        AppRunner.signUp(a, "lan${System.nanoTime()}@example.com")
        tapLevel(a, index, 6)
        return a
    }

    /** Brings level tile [index] of the exam tab into view and taps it. */
    private fun tapLevel(a: Activity, index: Int, seconds: Long) {
        view<RecyclerView>(a, "rv_exam").scrollToPosition(index)
        AppRunner.settle(1)
        val rv = view<RecyclerView>(a, "rv_exam")
        // clickIn takes a child index, so the adapter position is mapped to the matching child
        // view; indexOfFirst gives -1 when the row is not laid out.
        AppRunner.clickIn(a, "rv_exam", (0 until rv.childCount).indexOfFirst { rv.getChildAdapterPosition(rv.getChildAt(it)) == index }, seconds)
    }

    @Test
    fun examPdfDownloadsAndOpens() {
        val a = openLevel(0)
        // Taps the PDF icon inside the first exam row, not the row itself.
        view<RecyclerView>(a, "rv_test").getChildAt(0).findViewById<View>(id(a, "iv_pdf"))!!.performClick()
        AppRunner.settle(10)
        dialogButton(DialogInterface.BUTTON_POSITIVE)   // view the printed exam
        assertEquals("detailViewPdfFragment", AppRunner.destination(a))
        // the PDF from the server lies in app storage and opens there (no renderer runs under Robolectric: no page count)
        assertTrue(java.io.File(a.filesDir, "exam_101.pdf").length() > 0)
        assertEquals("exam_101", view<TextView>(a, "tv_title").text.toString())
        assertEquals(View.GONE, view<TextView>(a, "tv_error").visibility)
        AppRunner.click(a, "btn_qr", 3)
        assertEquals("introduceQrCodeFragment", AppRunner.destination(a))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun paperExamOpensByItsCodeAndShowsAnswers() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        // This tile works while signed out, so no sign-in step comes before it.
        AppRunner.clickIn(a, "item_preparation_home", 4)   // the "Scan exam qr" tile
        assertEquals("qrExamFragment", AppRunner.destination(a))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "ic_back", "edt_search", "btn_square"))
        // The QR text is typed into the search field, so no camera is involved.
        view<EditText>(a, "edt_search").setText("https://example.com/exam/101")   // the code the QR holds
        AppRunner.click(a, "btn_square", 6)
        assertEquals("overviewExamQrCodeFragment", AppRunner.destination(a))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "ic_back", "btn_square", "btn_listen_audio", "btn_see_answer"))
        AppRunner.click(a, "btn_see_answer", 6)
        assertEquals("answerExamQuestionFragment", AppRunner.destination(a))
    }

    /** HSK 4 mock exam: its long-dialogue and reading-passage parts are scored (no "0/0" rows in the review). */
    @Test
    fun hsk4ExamScoresEveryPart() {
        val a = openLevel(3)
        AppRunner.clickIn(a, "rv_test", 0, 6)
        AppRunner.click(a, "btn_start", 8)
        AppRunner.click(a, "btn_start", 3)
        // Submitted with nothing answered, so every part should score zero right.
        AppRunner.click(a, "btn_submit", 2)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // The safe call makes this do nothing when no dialog is left after submitting.
        ShadowDialog.getLatestDialog()?.dismiss()
        AppRunner.click(a, "btn_answer", 5)
        val texts = AppRunner.visibleTexts(view(a, "rv_resule"))   // right/asked per question kind
        // "0/6" shows that a part of six questions was counted although none was answered, and the
        // absence of "0/0" shows that no part ended up with zero questions.
        assertTrue(texts.toString(), "0/6" in texts && "0/0" !in texts)
    }

    /** HSK 4: AI scoring of the writing part needs the MIA package; a free user who turns it on meets the lock. */
    @Test
    fun aiScoringOfWritingIsLockedForAFreeUser() {
        val a = openLevel(3)
        assertTrue("80 minutes" in AppRunner.visibleTexts(view(a, "rv_test")))   // HSK 4's exams (80 minutes)
        AppRunner.clickIn(a, "rv_test", 0, 6)
        // A free user turning the switch on gets the upgrade dialog, and the switch stays off.
        AppRunner.click(a, "sc_score_ai", 2)
        val lock = ShadowDialog.getLatestDialog()
        assertTrue(AppRunner.visibleTexts(lock.window!!.decorView).contains(a.getString(R.string.upgrade_mia)))
        assertTrue(!view<android.widget.CompoundButton>(a, "sc_score_ai").isChecked)
    }
}
