package com.belmevex.migiihsk

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.view.fragment.hskk.ques_pager.ListenAndAnswerHskkFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.hskk.test.TestHskkDB
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.gson.Gson
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** HSKK (speaking) from the start, at HSK level 4 as a user chooses it on the first run. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HskkTest.SpeedMediaPlayerShadow::class])
class HskkTest {
    /** The device's media player keeps its playback speed (Robolectric's has none). */
    @Implements(MediaPlayer::class)
    class SpeedMediaPlayerShadow : ShadowMediaPlayer() {
        private var params = PlaybackParams()
        @Implementation protected fun getPlaybackParams(): PlaybackParams = params
        @Implementation protected fun setPlaybackParams(p: PlaybackParams) { params = p }
    }

    private fun view(a: Activity, id: String, root: View = a.window.decorView): View = root.findViewById(a.resources.getIdentifier(id, "id", a.packageName))!!

    @Before
    fun device() {
        // every audio file plays for 2 s; the Google app (speech input) is installed
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        val google = "com.google.android.googlequicksearchbox"
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
            PackageInfo().apply { packageName = google; applicationInfo = ApplicationInfo().apply { packageName = google } })
    }

    /** The first run with the HSK 4 level button unless told another, then the home tile "HSKK". */
    private fun openHskk(level: String = "btn_hsk_4"): Activity {
        val a = AppRunner.launch()
        for (id in listOf("btn_continue", "btn_start", "btn_no", "btn_skip")) AppRunner.click(a, id)
        AppRunner.click(a, level, 6)
        AppRunner.clickIn(a, "item_preparation_home", 4, 6)
        return a
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")   // a phone's screen
    fun hskkShowsItsPracticeTypesAndTests() {
        val a = openHskk()
        assertEquals("hskkFragment", AppRunner.destination(a))
        assertEquals(listOf("Listen and repeat", "Describe picture", "Answer question"), AppRunner.visibleTexts(view(a, "rcl_type_lesson")))
        assertEquals(listOf("Test 1", "Test 2"), AppRunner.visibleTexts(view(a, "rcl_exam")))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "ic_back", "tv_title", "tv_practice", "tv_exam"))
    }

    /** Speech input as the Google app answers it: what it heard the user say. */
    private fun answerSpeech(a: Activity, heard: String) {
        val asked = shadowOf(a).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        assertEquals("zh-CN", asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(heard)))
        AppRunner.settle(3)
    }

    private fun confirmDialog(seconds: Long = 6) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.settle(seconds)
    }

    @Test
    fun listenAndRepeatIsPlayedRecordedAndShownForSelfCheck() {
        val a = openHskk()
        AppRunner.clickIn(a, "rcl_type_lesson", 0, 6)
        assertEquals("getQuesHskkFragment", AppRunner.destination(a))
        AppRunner.click(a, "card_start", 6)
        assertEquals("quesHskkFragment", AppRunner.destination(a))
        assertTrue(File(a.filesDir, "data_hskk").list()!!.isNotEmpty())   // the question's audio, fetched to play
        AppRunner.click(a, "btn_micro")
        answerSpeech(a, "我每天早上喝茶")
        assertEquals(View.VISIBLE, view(a, "card_result").visibility)
        assertEquals("我每天早上喝茶", (view(a, "tv_result") as TextView).text.toString())      // what was heard
        assertEquals("我每天早上喝一杯茶。", (view(a, "tv_true") as TextView).text.toString())  // against the model sentence
    }

    /** A finger drag leftwards across the pager (to the next page), then lifted. */
    private fun swipe(pager: View) {
        val t = android.os.SystemClock.uptimeMillis()
        val x = pager.width * 0.9f; val y = pager.height / 2f
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..5) pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x - pager.width * 0.8f * i / 5, y, 0))
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x - pager.width * 0.8f, y, 0))
        AppRunner.settle(2)
    }

    /** HSK 3's "Listen and answer" (no timer): its page shows the question, fetches its audio and hears the answer with its
     *  own recognizer (the Google app's speech service, microphone allowed); a swipe moves on, a swipe past the last
     *  page submits; "practise other kinds" leads back to the HSKK screen, also after "practise again". */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")   // a phone's screen
    fun listenAndAnswerIsSetUpThenSwipedOnAndSubmitted() {
        val a = openHskk("btn_hsk_3")
        val speech = ComponentName("com.google.android.googlequicksearchbox", "com.google.android.voicesearch.serviceapi.GoogleRecognitionService")
        shadowOf(a.packageManager).addServiceIfNotPresent(speech)
        shadowOf(a.packageManager).addIntentFilterForService(speech, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        shadowOf(a.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        AppRunner.clickIn(a, "rcl_type_lesson", 1, 6)
        AppRunner.click(a, "card_start", 6)
        assertEquals("quesHskkFragment", AppRunner.destination(a))
        val pager = view(a, "view_pager") as ViewPager
        val page = (pager.adapter as FragmentPagerAdapter).getItem(0) as ListenAndAnswerHskkFragment
        assertTrue(AppRunner.visibleTexts(page.requireView()).toString(), "我每天早上喝一杯茶。" in AppRunner.visibleTexts(page.requireView()))
        // the page opens on its question and microphone; the explanation panel stays shut until asked for
        val onScreen = { id: String -> view(a, id, page.requireView()).getGlobalVisibleRect(android.graphics.Rect()) }
        assertEquals(listOf(true, true, false), listOf("tv_question", "btn_micro", "view_include_layout_explain").map(onScreen))
        assertTrue(File(a.filesDir, "data_hskk").list()!!.toList().toString(), File(a.filesDir, "data_hskk").list()!!.any { it.endsWith("_text.mp3") })
        view(a, "btn_micro", page.requireView()).performClick()
        AppRunner.settle(2)
        val recognizer = shadowOf(page.speechRecognizer)
        assertEquals("zh-CN", recognizer.lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        view(a, "view_recording", page.requireView()).performClick()   // done speaking
        recognizer.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("明天会下雨")) })
        AppRunner.settle(2)
        assertEquals("明天会下雨", (view(a, "tv_result", page.requireView()) as TextView).text.toString())
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "tv_result", "ll_result", "btn_micro"))   // the heard text, in its coloured box, above the bar
        swipe(pager)
        assertEquals(1, pager.currentItem)
        swipe(pager)
        confirmDialog()
        assertEquals("resultHskkFragment", AppRunner.destination(a))
        AppRunner.click(a, "card_continue", 6)   // practise again, swiped through to a new result
        repeat(2) { swipe(view(a, "view_pager")) }
        confirmDialog()
        assertEquals("resultHskkFragment", AppRunner.destination(a))
        AppRunner.click(a, "tv_practice_other_kinds")
        assertEquals("hskkFragment", AppRunner.destination(a))
    }

    /** A test asks to sign in; the user signs up there, takes Test 1 (first question answered), submits, sees the result. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")   // a phone's screen
    fun fullTestIsTakenAndItsResultKeptAndShown() {
        val a = openHskk()
        AppRunner.clickIn(a, "rcl_exam", 0, 2)
        confirmDialog()
        AppRunner.click(a, "btn_not_has_account", 2)
        AppRunner.signUp(a, "lan${System.nanoTime()}@example.com")
        AppRunner.clickIn(a, "rcl_exam", 0, 6)
        assertEquals("getTestHskkFragment", AppRunner.destination(a))
        AppRunner.click(a, "card_start", 6)
        assertEquals("testHskkFragment", AppRunner.destination(a))
        AppRunner.click(a, "card_start")            // part 1's criteria page
        AppRunner.click(a, "btn_micro")
        answerSpeech(a, "我每天早上喝茶")
        AppRunner.click(a, "view_submit", 2)
        confirmDialog()
        assertEquals("resultHskkFragment", AppRunner.destination(a))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "card_answer", "tv_practice_other_kinds"))
        val kept = Gson().fromJson(PreferenceHelper(a).getHisExamV2(0), Array<JsonResultPostSyncTest.User>::class.java)
        assertEquals(listOf("203"), kept.map { it.keyId })
        val saved = HistoryDB.loadHistory(a, kept[0].id.toString())!!.dataJson!!
        assertTrue(saved, "\"yourAnswer\":\"我每天早上喝茶\"" in saved)
        assertTrue(TestHskkDB.loadTest(a, "203") != null)
        val title = (view(a, "tv_title") as TextView).text.toString()
        AppRunner.click(a, "tv_practice_other_kinds")      // practise other exams: back to the HSKK screen
        assertEquals("hskkFragment", AppRunner.destination(a))
        AppRunner.clickIn(a, "rcl_exam", 0, 6)              // the kept result, reopened from the test's screen
        AppRunner.click(a, "card_continue", 6)
        assertEquals("resultHskkFragment", AppRunner.destination(a))
        assertEquals(title, (view(a, "tv_title") as TextView).text.toString())
        AppRunner.click(a, "card_answer", 6)
        assertEquals("viewResultHskkFragment", AppRunner.destination(a))
        assertTrue(AppRunner.visibleTexts(a.window.decorView).toString(), "我每天早上喝茶" in AppRunner.visibleTexts(a.window.decorView))
    }


    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")   // a phone's screen
    fun theGuideKeepsItsTextWhenTheScreenIsRecreated() {
        val a = openHskk()
        AppRunner.clickIn(a, "rcl_type_lesson", 0, 6)
        AppRunner.click(a, "view_guide", 3)
        assertEquals("guideFragment", AppRunner.destination(a))
        val shown = (view(a, "tv_content") as TextView).text.toString()
        assertTrue(shown.isNotEmpty())
        val b = AppRunner.recreate(a, 6)
        assertEquals(shown, (view(b, "tv_content") as TextView).text.toString())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")   // a phone's screen
    fun describePictureHintOpensAfterTheScreenIsRecreated() {
        val a = openHskk()
        AppRunner.clickIn(a, "rcl_type_lesson", 1, 6)
        AppRunner.click(a, "card_start", 6)
        assertEquals("quesHskkFragment", AppRunner.destination(a))
        val b = AppRunner.recreate(a, 6)
        AppRunner.click(b, "btn_idea", 3)
        assertTrue(view(b, "view_include_layout_explain").height > 0)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")   // a phone's screen
    fun listenAndAnswerHintOpensAfterTheScreenIsRecreated() {
        val a = openHskk("btn_hsk_3")
        AppRunner.clickIn(a, "rcl_type_lesson", 1, 6)
        AppRunner.click(a, "card_start", 6)
        assertEquals("quesHskkFragment", AppRunner.destination(a))
        val b = AppRunner.recreate(a, 6)
        AppRunner.click(b, "btn_idea", 3)
        assertTrue(view(b, "view_include_layout_explain").height > 0)
    }
}
