/*
 * Runs the HSK 7-9 sample exam from the start and reaches parts a plain tap cannot by setting the
 * exam's ViewPager straight to the translation and speaking parts. A package named like the Google
 * app is installed before launch so the speaking page offers speech input, and the recognizer's
 * reply is sent back through Robolectric's activity result. page finds the fragment that is
 * resumed inside the exam screen. tapInPage clicks only within that fragment's view, because the
 * pager keeps neighbouring pages with the same ids alive. The test ends on the certificate screen
 * and checks that both the typed and the spoken answers were stored under resultExam_113.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.speech.RecognizerIntent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.view.fragment.part.question.Speaking750001Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Translation740001Fragment
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** HSK 7-9 sample exam from the start: a translation typed, an answer spoken on the speaking page, the certificate. */
@RunWith(RobolectricTestRunner::class)
class ExamHskSevenTest {
    private fun id(a: Activity, name: String) = a.resources.getIdentifier(name, "id", a.packageName)
    private fun confirm() { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); AppRunner.settle(6) }
    /** Taps the home tile titled [title] (its card sits beside the title). */
    private fun tapTile(a: Activity, title: String, seconds: Long) {
        // Depth-first search for the first TextView whose text equals title exactly; it returns
        // null if there is none, and the !! below then throws.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == title) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        (find(a.window.decorView)!!.parent as ViewGroup).getChildAt(0).performClick(); AppRunner.settle(seconds)
    }
    /** The exam page on screen: the pager resumes only that one. */
    private fun page(a: Activity) = (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        .childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first { it.isResumed && it.view != null }
    private fun tapInPage(a: Activity, name: String) { page(a).requireView().findViewById<View>(id(a, name))!!.performClick(); AppRunner.settle(3) }
    /** Swipes to the opening page of the part whose first question is a [kind] page, and starts the part. */
    private fun startPart(a: Activity, kind: Class<*>) {
        val pager = a.findViewById<ViewPager>(id(a, "view_pager"))!!
        // Selects the page just before the first page of the given class, which is the part's
        // opening page with its start button; a first match at index 5 gives currentItem 4.
        pager.currentItem = (0 until pager.adapter!!.count).first { kind.isInstance((pager.adapter as FragmentPagerAdapter).getItem(it)) } - 1
        AppRunner.settle(2)
        tapInPage(a, "btn_start")
    }

    @Test
    fun sampleExamRunsThroughTranslationAndSpeaking() {
        val google = "com.google.android.googlequicksearchbox"  // the Google app (speech input) is installed
        // Registered before launch, so the app finds the package when it checks for speech input.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
            PackageInfo().apply { packageName = google; applicationInfo = ApplicationInfo().apply { packageName = google } })
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "ic_choose_level")
        AppRunner.click(a, "btn_hsk_789", 6)
        tapTile(a, a.getString(R.string.sample_exam), 3)   // the app asks to sign in first
        confirm()
        AppRunner.click(a, "btn_not_has_account", 2)
        AppRunner.signUp(a, "lan${System.nanoTime()}@example.com")
        tapTile(a, a.getString(R.string.sample_exam), 6)
        AppRunner.clickIn(a, "rv_test", 0, 6)
        AppRunner.click(a, "btn_start", 8)
        AppRunner.click(a, "btn_start", 3)   // the listening part starts the exam
        startPart(a, Translation740001Fragment::class.java)
        // Typed directly into the answer field of the page on screen.
        page(a).requireView().findViewById<EditText>(id(a, "edt_answer"))!!.setText("Thank you")
        tapInPage(a, "card_continue")
        startPart(a, Speaking750001Fragment::class.java)
        assertTrue(page(a) is Speaking750001Fragment)
        tapInPage(a, "btn_micro")   // speech input as the Google app answers it: what it heard
        // Takes the intent the app started for a result; the next line checks that it asks for
        // speech recognition.
        val asked = shadowOf(a).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        // Replies with one result in EXTRA_RESULTS, as a recognizer returns what it heard.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("我喜欢旅游")))
        AppRunner.settle(3)
        AppRunner.click(a, "btn_submit", 2)
        confirm()
        assertEquals("resultCertificateHSK789Fragment", AppRunner.destination(a))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "tv_title", "card_answer", "card_continue"))
        // The saved result is JSON text; both answers must appear as yourAnswer values exactly as
        // given.
        val saved = QuestionDB.loadDataType(a, "resultExam_113")!!.dataJson!!
        assertTrue(saved.contains("\"yourAnswer\":\"Thank you\"") && saved.contains("\"yourAnswer\":\"我喜欢旅游\""))
        AppRunner.click(a, "card_answer", 3)   // the answers card opens the answer review
        assertEquals("sumAnswerExamQuestionFragment", AppRunner.destination(a))
    }
}
