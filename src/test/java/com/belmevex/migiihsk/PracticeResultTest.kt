package com.belmevex.migiihsk

import android.app.Activity
import android.graphics.Rect
import android.view.View
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.gson.JsonParser
import java.net.URL
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.PracticeTest.Companion.answerEveryPage
import com.belmevex.migiihsk.PracticeTest.Companion.id
import com.belmevex.migiihsk.PracticeTest.Companion.startPractice
import com.belmevex.migiihsk.PracticeTest.Companion.text
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A finished practice: its result, the wrong answers, the review of an answer, the history kept. */
@RunWith(RobolectricTestRunner::class)
class PracticeResultTest {
    @Test
    fun resultShowsScoreWrongAnswersAndEachAnswerCanBeReviewed() {
        val a = startPractice(0)
        answerEveryPage(a, "card_true")
        assertEquals("resultQuestionsFragment", AppRunner.destination(a))
        val right = text(a, "tv_result").substringBefore("/").toInt()
        assertEquals("$right/3", text(a, "tv_result"))
        // every question answered wrong is listed, the right ones are not
        val wrong = a.findViewById<RecyclerView>(id(a, "rcl_wrong_ques"))
        assertEquals(3 - right, if (right == 3) 0 else wrong!!.adapter!!.itemCount)
        assertEquals(if (right == 3) View.GONE else View.VISIBLE, a.findViewById<View>(id(a, "cv_answer"))!!.visibility)  // no empty card when all are right
        // the practice is kept as history on the device (signed out: local id 0)
        val history = HistoryDB.loadHistory(a, "0")?.dataJson
        assertTrue("history saved", history?.contains("\"yourAnswer\":\"0\"") == true)

        AppRunner.click(a, "btn_answer", 4)
        assertEquals("answerQuestionFragment", AppRunner.destination(a))
        AppRunner.clickIn(a, "rv_answer", 0, 5)
        assertEquals("questionsFragment", AppRunner.destination(a))
        // review mode: the first question shows whether the answer was right
        val pager = a.findViewById<androidx.viewpager.widget.ViewPager>(id(a, "view_pager"))!!
        val page = (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(pager.currentItem).requireView()
        assertEquals(View.VISIBLE, page.findViewById<View>(id(a, "iv_result"))!!.visibility)
    }

    @Test
    fun finishedPracticeMovesHomesRecommendationAndSkillBar() {
        val a = startPractice(0)
        answerEveryPage(a, "card_true")
        val right = text(a, "tv_result").substringBefore("/").toInt()
        repeat(4) { if (AppRunner.destination(a) != "homeFragment") { a.onBackPressed(); AppRunner.settle(3) } }
        fun bars(v: View): List<android.widget.ProgressBar> = (v as? android.widget.ProgressBar)?.let { listOf(it) }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { bars(g.getChildAt(it)) } } ?: emptyList()
        // the practised kind's card shows its latest result, the listening bar its share of the level's questions
        assertTrue(right > 0)
        assertEquals(100 * right / 3, bars(a.findViewById(id(a, "rv_recommend"))!!).maxOf { it.progress })
        assertTrue(bars(a.findViewById(id(a, "item_practice_home"))!!).first().progress > 0)
    }

    @Test
    fun practiseAgainFromTheResultStartsANewSet() {
        val a = startPractice(0)
        answerEveryPage(a, "card_true")
        assertEquals("Answer", text(a, "btn_answer"))
        AppRunner.click(a, "btn_continue", 6)
        assertEquals("questionsFragment", AppRunner.destination(a))
        // a fresh set: nothing answered, so no mark on the first question
        val pager = a.findViewById<androidx.viewpager.widget.ViewPager>(id(a, "view_pager"))!!
        val page = (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(pager.currentItem).requireView()
        assertEquals(View.GONE, page.findViewById<View>(id(a, "iv_result"))!!.visibility)
        answerEveryPage(a, "card_true")
        assertEquals("resultQuestionsFragment", AppRunner.destination(a))
        assertEquals("3/3", text(a, "tv_ratio"))
        // the new result stands where the first one did: back leads to the kind list
        AppRunner.click(a, "btn_back", 3)
        assertEquals("kindPracticeFragment", AppRunner.destination(a))
    }

    @Test
    fun signedInPracticeIsSyncedToTheServerAndKeptUnderItsId() {
        val a = startPractice(0) { signUp(it, "thu.sync@mail.test") }
        answerEveryPage(a, "card_true")
        assertEquals("resultQuestionsFragment", AppRunner.destination(a))
        val token = PreferenceHelper(a).getInfoUser(1)
        val url = System.getProperty("migii.server.url") + "/resapi/Users/userSyncPracticeList?sync_type=practice&access_token=$token"
        val list = JsonParser.parseString(URL(url).readText()).asJsonObject.getAsJsonArray("User")
        assertEquals(1, list.size())
        val record = list[0].asJsonObject
        assertEquals(text(a, "tv_result").substringBefore("/"), record.getAsJsonObject("result").get("totalScore").asString)
        assertTrue(HistoryDB.loadHistory(a, record.get("id").asString)?.dataJson?.contains("yourAnswer") == true)
        // each question answered wrong is counted for the wrong-question review
        val wrong = JsonParser.parseString(URL(url.replace("Users/userSyncPracticeList", "Questions/getQuantityQuestionIncorrect"))
            .readText()).asJsonObject.get("quantity").asInt
        assertEquals(3 - record.getAsJsonObject("result").get("totalScore").asInt, wrong)
        // the next start takes the account's copy of the answered lists: the kind still counts its answers
        val again = AppRunner.launch()
        AppRunner.settle(15)
        AppRunner.clickIn(again, "item_practice_home", 0)
        val kinds = AppRunner.visibleTexts(again.findViewById(id(again, "rv_kind"))!!)
        // the first kind's row: its name, then its score
        assertTrue(kinds.toString(), kinds[1].endsWith(record.getAsJsonObject("result").get("totalScore").asString + "/3"))
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun questionSavedInAPracticeShowsUnderSavedQuestions() {
        // the first-run guides off, so the list itself is checked
        val a = startPractice(0) { for (i in 0..3) PreferenceHelper(it).setIsShowTutorialView(i, false) }
        AppRunner.click(a, "btn_favorite", 2)
        AppRunner.click(a, "btn_back", 2)
        ShadowDialog.getLatestDialog()!!.findViewById<View>(android.R.id.button1)!!.performClick()
        AppRunner.settle(3)
        repeat(2) { a.onBackPressed(); AppRunner.settle(3) }
        assertEquals("homeFragment", AppRunner.destination(a))
        assertEquals("1", text(a, "tv_number_question"))
        AppRunner.click(a, "btn_ques_saved", 5)
        assertEquals("reviewSaveFragment", AppRunner.destination(a))
        val saved = AppRunner.visibleTexts(a.findViewById(id(a, "rv_question_saved"))!!)
        assertTrue(saved.toString(), saved.any { it.startsWith("ID:") })
        // a row's tap target spans the row, its save star beside it
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "view_click", "iv_save"))
        // opened, the question shows in the card that slides up, is answered there, and the card closes
        AppRunner.click(a, "view_click", 4)
        val card = a.findViewById<View>(id(a, "layout_question"))!!
        val answer = a.findViewById<View>(id(a, "card_true"))!!
        assertTrue(a.findViewById<View>(id(a, "frame_question"))!!.getGlobalVisibleRect(Rect()) && generateSequence(answer.parent) { it.parent }.any { it === card })
        answer.performClick(); AppRunner.settle(3)
        assertEquals(View.VISIBLE, a.findViewById<View>(id(a, "iv_result"))!!.visibility)
        AppRunner.click(a, "ic_close", 2)
        assertEquals(0, card.height)
    }

    /** Sign-up from the settings tab, then back to the practice tab. */
    private fun signUp(a: Activity, email: String) {
        AppRunner.click(a, "action_setting")
        AppRunner.click(a, "btn_register")
        AppRunner.signUp(a, email, "Thu", "secret7")
        AppRunner.click(a, "action_practice")
    }


    @Test
    fun answerListStillOpensAnAnswerAfterTheScreenTurns() {
        val a = startPractice(0)
        answerEveryPage(a, "card_true")
        AppRunner.click(a, "btn_answer", 4)
        assertEquals("answerQuestionFragment", AppRunner.destination(a))
        val b = AppRunner.recreate(a)
        assertEquals("answerQuestionFragment", AppRunner.destination(b))
        AppRunner.clickIn(b, "rv_answer", 0, 5)
        assertEquals("questionsFragment", AppRunner.destination(b))
    }
}
