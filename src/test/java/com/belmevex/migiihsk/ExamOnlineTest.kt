/*
 * Drives the app under Robolectric through online exam events, reaching each screen by taps rather
 * than by opening it directly. openEvents builds the shared starting point: it launches, finishes
 * the first run, registers an account through the API helper, then signs in from the dialog the
 * tile raises and lands on the event list. takeEvent and certificateListening are steps the tests
 * chain after that: join and submit an attempt with a chosen answer, then read the listening score
 * from the certificate sheet, which is left open. Each test passes its own email, so no two tests
 * register the same account.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.view.fragment.exam_online.DetailExamOnlineHappeningFragment
import com.belmevex.migiihsk.view.fragment.exam_online.dialog.BsGetCertificateExamOnlineFragment
import com.belmevex.migiihsk.view.fragment.exam_online.dialog.BsShareChartRankFragment
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.notify.ExamOnlineNotifyService
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Online exam events from home: follow an upcoming event, take a running one, see its ranking. */
@RunWith(RobolectricTestRunner::class)
class ExamOnlineTest {
    /**
     * Resolves the id by its resource name at run time; an unknown name or a view that is not in
     * the current layout ends in a NullPointerException from the !!, which fails the test at the
     * lookup.
     */
    private fun <T : android.view.View> view(a: Activity, id: String): T =
        a.findViewById(a.resources.getIdentifier(id, "id", a.packageName))!!

    /** From the start to the event list: the online-exam tile asks to sign in, the user signs in and taps it again. */
    private fun openEvents(email: String): Activity {
        // A fresh activity for each call, so every test starts from the first run.
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        // The account is created straight through the API helper, and its result is ignored, so
        // that the sign-in below has a registered email and password to use.
        MigiiApiHelperV2().postRegiter(hashMapOf("name" to "Lan", "email" to email, "password" to "secret1", "phone" to ""), null, ObjectCallback { })
        // Position 0 is the first tile of the home list; while signed out, the tap raises the
        // dialog whose positive button leads to the sign-in page.
        AppRunner.clickIn(a, "item_preparation_home", 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Gives the sign-in page time to open before its fields are looked up.
        AppRunner.settle(3)
        view<EditText>(a, "edt_email_sign_in").setText(email)
        view<EditText>(a, "edt_pass_sign_in").setText("secret1")
        // The trailing number gives the sign-in round trip longer to settle than the default.
        AppRunner.click(a, "btn_sign_in", 6)
        // The same tile tapped again, now signed in, opens the event list instead of the dialog.
        AppRunner.clickIn(a, "item_preparation_home", 0, 6)
        // Every test built on this helper relies on starting from the event list, so a failure
        // here points at sign-in rather than at the later steps.
        assertEquals("examOnlineEventFragment", AppRunner.destination(a))
        return a
    }

    @Test
    fun followingAnUpcomingEventSchedulesItsReminder() {
        val a = openEvents("follow@example.com")
        // Brings row 1 on screen so that its notify button is laid out before the click looks it
        // up by id.
        view<RecyclerView>(a, "recycler_view").scrollToPosition(1)
        // Following the event swaps the button's text to the registered label and books a
        // reminder, both checked below.
        AppRunner.click(a, "btn_get_notify", 3)
        assertEquals(a.getString(R.string.registered), view<TextView>(a, "tv_get_notify").text.toString())
        // Reads the alarms booked with the platform alarm service, as Robolectric's shadow records
        // them.
        val alarms = shadowOf(a.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        // Picks the alarm whose PendingIntent targets ExamOnlineNotifyService; single fails if
        // none or more than one is booked, so a duplicate reminder also fails the test.
        val reminder = alarms.single { shadowOf(it.operation).savedIntent.component?.className == ExamOnlineNotifyService::class.java.name }
        // The reminder must fire later than now, not at once.
        assertTrue(reminder.triggerAtTime > System.currentTimeMillis())
        // The info button on the same list opens the page with the exam explanation text.
        AppRunner.click(a, "btn_info", 3)
        assertEquals("infoExamOnlineFragment", AppRunner.destination(a))
        assertTrue(a.getString(R.string.exam_online_info) in AppRunner.visibleTexts(a.window.decorView))
    }

    /** From the event's page: join, start, answer the first question with [answer], submit; ends on the result page. */
    private fun takeEvent(a: Activity, answer: String) {
        // Starts on the event's own page: join leads to the exam's start page.
        AppRunner.click(a, "btn_join_now", 6)
        // The first start opens the exam screen itself.
        AppRunner.click(a, "btn_start", 6)
        assertEquals("examTestFragment", AppRunner.destination(a))
        // The exam screen has its own start button, pressed again here to begin answering.
        AppRunner.click(a, "btn_start", 3)
        // Checks that AppRunner.blocked reports none of the exam controls.
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "btn_setting", "btn_submit"))
        // The visible screen is the primary navigation fragment of the first NavHostFragment's
        // child manager.
        val exam = (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().childFragmentManager.primaryNavigationFragment!!
        // Reads the private examJSONObject field by reflection; the cast fails if the field holds
        // another type.
        val json = exam.javaClass.getDeclaredField("examJSONObject").apply { isAccessible = true }.get(exam) as JSONQuestionExam
        // Writes the answer straight into the first question of the first content of the first
        // part, instead of tapping choices; the caller's answer string is passed through
        // unchanged.
        json.questions!!.parts!![0].contentPart!![0].questions!![0].yourAnswer = answer
        // Submitting asks for confirmation in an AlertDialog, accepted on the next line.
        AppRunner.click(a, "btn_submit", 2)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A longer settle, so that the result can be sent and the result page opened.
        AppRunner.settle(8)
        assertEquals("resultPracticeExamOnlineFragment", AppRunner.destination(a))
    }

    /**
     * Opens the certificate sheet and returns the text of its tv_sc_6 view, read from the latest
     * dialog's window; the sheet stays open, so callers close it themselves.
     */
    private fun certificateListening(a: Activity): String {
        AppRunner.click(a, "linear_get_certificate", 6)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        return sheet.findViewById<TextView>(a.resources.getIdentifier("tv_sc_6", "id", a.packageName))!!.text.toString()
    }

    /**
     * Runs on a phone-sized screen, as the qualifiers set width, height and density.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun takingARunningEventSendsTheResultAndGetsARank() {
        val a = openEvents("take@example.com")
        // Checks that AppRunner.blocked reports none of the list's controls.
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "btn_info", "btn_invite_now"))
        // Opens the running event's page.
        AppRunner.click(a, "btn_invite_now", 5)
        assertEquals("detailExamOnlineHappeningFragment", AppRunner.destination(a))
        // Checks that AppRunner.blocked reports none of the page's controls before the first
        // attempt.
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "tv_name_his", "linear_lear_more", "btn_join_now"))
        takeEvent(a, "[0,2]")   // A right, C wrong (the keys are A and B): 1 of 15 listening
        // The result page shows the title for rank one and a percent of 2 after this first
        // attempt.
        assertEquals(a.getString(R.string.exam_online_top_1_title), view<TextView>(a, "tv_title").text.toString())
        assertEquals("2%", view<TextView>(a, "tv_percent").text.toString())
        assertEquals("6", certificateListening(a))   // listening 6 points (the first of 15 sub-questions, which share 100 points)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView   // the certificate is dated with the day the result was sent
        // Only the year is compared, with today taken in UTC.
        assertEquals(java.time.LocalDate.now(java.time.ZoneOffset.UTC).year.toString(), sheet.findViewById<TextView>(a.resources.getIdentifier("tv_year_2", "id", a.packageName))!!.text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        AppRunner.click(a, "btn_back", 3)   // the finished exam and its start page are left: back on the event's page, which counts the attempts
        assertEquals("detailExamOnlineHappeningFragment", AppRunner.destination(a))
        // After an attempt the page adds the result, rank, certificate and rank list, and none of
        // these may be reported by AppRunner.blocked.
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "tv_info_result", "tv_info_rank", "linear_get_certificate", "rv_rank", "btn_join_now"))
        takeEvent(a, "[0,1]")   // 2 of 15 listening: the better attempt, the second in the history
        assertEquals("12", certificateListening(a))   // the certificate shows the best attempt: listening 6 + 6 points
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theRankShowsTheTimeSpentOnTheEvent() {
        val a = openEvents("time@example.com")
        AppRunner.click(a, "btn_invite_now", 5)
        AppRunner.click(a, "btn_join_now", 6)
        AppRunner.click(a, "btn_start", 6)
        AppRunner.click(a, "btn_start", 3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))   // three minutes on the exam
        // The exam screen is reached as in takeEvent, through the first NavHostFragment's primary
        // navigation fragment.
        val exam = (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().childFragmentManager.primaryNavigationFragment!!
        // the first question's page saves its answer, as it does on a tap
        (exam.javaClass.getDeclaredField("saveAnswerListener").apply { isAccessible = true }.get(exam) as StringPositionCallback).execute("[0,1]", 1)
        // Submitting after the idle time makes the attempt's time include the three minutes.
        AppRunner.click(a, "btn_submit", 2)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.settle(8)
        // Back from the result leads to the event page, whose rank list is read below.
        AppRunner.click(a, "btn_back", 3)
        val unit = " " + a.getString(R.string.seconds).lowercase()   // the rank rows' work times, this user's among them
        // Keeps the rank-list texts that end with the seconds unit and parses what precedes it; a
        // prefix that is not a whole number makes toInt throw.
        val times = AppRunner.visibleTexts(view(a, "rv_rank")).filter { it.endsWith(unit) }.map { it.removeSuffix(unit).toInt() }
        // 180 is the three idled minutes in seconds; the upper bound of 200 leaves room for the
        // few seconds the settles add around the exam.
        assertTrue("$times", times.any { it in 180..200 })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun anEndedEventOpensItsHistoryAsFinished() {
        val a = openEvents("history@example.com")
        val list = view<RecyclerView>(a, "recycler_view")
        // Row 3 is brought on screen and settled, so that its view holder exists for the lookup
        // below; the !! fails the test if it is not laid out.
        list.scrollToPosition(3)
        AppRunner.settle(1)
        // Taps the row's item view itself, not a button inside it.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        AppRunner.settle(6)
        assertEquals("detailHistoryExamOnlineFragment", AppRunner.destination(a))
        // The history page marks the event with the finished label in parentheses.
        assertTrue(AppRunner.visibleTexts(a.window.decorView).contains("(${a.getString(R.string.finished)})"))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "tv_name_his", "tv_finished", "btn_showAnswer"))
    }


    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun anEventEndingOnItsPageOpensTheAnswersFromItsButton() {
        val a = openEvents("answers@example.com")
        AppRunner.click(a, "btn_invite_now", 5)
        takeEvent(a, "[0,1]")
        AppRunner.click(a, "btn_back", 3)
        assertEquals("detailExamOnlineHappeningFragment", AppRunner.destination(a))
        // The cast fails if the visible screen is not the event page, which setTimeSale below
        // needs.
        val page = (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().childFragmentManager.primaryNavigationFragment as DetailExamOnlineHappeningFragment
        page.setTimeSale(0)   // the countdown's tick at the event's end
        AppRunner.settle(3)
        // At the end the join button's label turns into the answers-and-explanations text.
        assertEquals(a.getString(R.string.answers_explanations), view<TextView>(a, "tv_join_now").text.toString())
        // The same button now leads to the review page instead of joining.
        AppRunner.click(a, "btn_join_now", 6)
        assertEquals("reviewExamOnlineFragment", AppRunner.destination(a))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theCertificateSheetStaysWhenTheScreenIsRecreated() {
        // Same path as the other certificate tests: one attempt with the answer "[0,2]".
        val a = openEvents("rotate@example.com")
        AppRunner.click(a, "btn_invite_now", 5)
        takeEvent(a, "[0,2]")
        AppRunner.click(a, "btn_back", 3)
        AppRunner.click(a, "linear_get_certificate", 6)
        // The recreated activity is returned as b; lookups after this use b's resources.
        val b = AppRunner.recreate(a, 6)
        // The latest dialog after recreation is the sheet restored with the new activity.
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // The listening score survives recreation: 6, the same value as after the first attempt in
        // the rank test with this answer.
        assertEquals("6", sheet.window!!.decorView.findViewById<TextView>(b.resources.getIdentifier("tv_sc_6", "id", b.packageName))!!.text.toString())
    }

    @Test
    fun theShareSheetTakesTheDayThemeWithNightModeOff() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        // Night mode must be off first, so the theme check below proves the day theme.
        assertEquals(false, PreferenceHelper(a).isNightMode)
        // The sheet is built directly with fixed values and no close callback, not through the
        // rank page.
        val sheet = BsShareChartRankFragment.newInstance(1, "", 1, 2, "HSK 3 online contest", 1600, PreferenceHelper(a).isNightMode, null)
        sheet.show((a as FragmentActivity).supportFragmentManager, "share")
        AppRunner.settle(3)
        // The sheet's theme is the day bottom-sheet style.
        assertEquals(R.style.AppBottomSheetDialogTheme, sheet.theme)
    }

    /** The certificate sheet closed at once, before the attempts arrive: the result page stays. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theCertificateSheetClosedBeforeItsResultsArriveLeavesTheResultPage() {
        // Leads up to the result page through one attempt, as in the other certificate tests.
        val a = openEvents("close@example.com")
        AppRunner.click(a, "btn_invite_now", 5)
        takeEvent(a, "[0,2]")
        val page = (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().childFragmentManager.primaryNavigationFragment!!
        // Taps with no settle time, so the sheet has not yet appeared and its attempts have not
        // arrived.
        AppRunner.click(a, "linear_get_certificate", 0)
        // Runs the main looper one task at a time until the certificate sheet is added to the
        // page's child fragment manager.
        while (page.childFragmentManager.fragments.none { it is BsGetCertificateExamOnlineFragment }) shadowOf(Looper.getMainLooper()).runOneTask()
        // Closes the sheet at once; single fails if more than one certificate sheet was added.
        page.childFragmentManager.fragments.filterIsInstance<BsGetCertificateExamOnlineFragment>().single().dismiss()
        // Applies the dismissal now, before the attempts come back.
        page.childFragmentManager.executePendingTransactions()
        // Lets the late results arrive after the sheet is gone.
        AppRunner.settle(5)
        // The result page must still be current after the late results.
        assertEquals("resultPracticeExamOnlineFragment", AppRunner.destination(a))
    }

    /** Back closes the share and certificate sheets and tells their page once each. */
    @Test
    fun backOnTheRankSheetsTellsThePageOnce() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        var closed = 0
        // Counts each call of the close callback that both sheets share.
        val callback = VoidCallback { closed++ }
        // Both sheets are shown in turn with the same callback.
        for (sheet in listOf(BsShareChartRankFragment.newInstance(1, "", 1, 2, "HSK 3 online contest", 1600, false, callback),
                BsGetCertificateExamOnlineFragment.newInstance(1, 1600, false, PreferenceHelper(a), callback))) {
            sheet.show((a as FragmentActivity).supportFragmentManager, "sheet")
            AppRunner.settle(3)
            // Only an ACTION_DOWN back key is dispatched to each sheet's dialog.
            sheet.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            AppRunner.settle(1)
        }
        // Two calls for two sheets: each sheet told its page exactly once.
        assertEquals(2, closed)
    }
}
