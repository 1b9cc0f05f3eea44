package com.belmevex.migiihsk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.viewmodel.listener.RowJavaScriptInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Home → a practice of one skill → its first question kind → set up → answer every question → result. */
@RunWith(RobolectricTestRunner::class)
class PracticeTest {
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun listeningPracticeOpensItsQuestions() {
        val activity = AppRunner.launch()
        AppRunner.firstRunToHome(activity)
        // the first-run guides off, so the screens themselves are checked
        for (i in 0..3) com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper(activity).setIsShowTutorialView(i, false)
        AppRunner.clickIn(activity, "item_practice_home", 0)
        assertEquals("kindPracticeFragment", AppRunner.destination(activity))
        AppRunner.clickIn(activity, "rv_kind", 0)
        assertEquals("preparePracticeFragment", AppRunner.destination(activity))
        assertEquals(emptyList<String>(), AppRunner.blocked(activity, "iv_back", "sp_question", "card_setting", "card_start"))
        // the settings card opens the practice settings sheet, its close button leads back
        AppRunner.click(activity, "card_setting")
        assertEquals("preferenceQuestionsFragment", AppRunner.destination(activity))
        // the speed and size spinners are fingertip-wide
        val sheet = ShadowDialog.getLatestDialog()
        for (spinner in listOf("sp_speed", "sp_size")) assertTrue(spinner, sheet.findViewById<View>(id(activity, spinner))!!.width >= 48 * 3)
        sheet.findViewById<View>(id(activity, "btn_close"))!!.performClick()
        AppRunner.settle(2)
        assertEquals("preparePracticeFragment", AppRunner.destination(activity))
        AppRunner.click(activity, "card_start", 6)
        assertEquals("questionsFragment", AppRunner.destination(activity))
        // the bar's row of actions and the true/false page's answers and player
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.findViewById<View>(android.R.id.button2)?.performClick() }
        AppRunner.settle(2)
        assertEquals(emptyList<String>(), AppRunner.blocked(activity, "btn_back", "btn_explain", "btn_favorite", "btn_report",
            "btn_setting", "card_true", "card_false", "btn_play_audio", "view_click"))
    }

    @Test
    fun listeningQuestionsAnsweredLeadToTheResult() {
        val activity = startPractice(0)
        answerEveryPage(activity, "card_true")
        assertEquals("resultQuestionsFragment", AppRunner.destination(activity))
        // three true/false questions, each answered
        assertEquals("3/3", text(activity, "tv_ratio"))
    }

    @Test
    fun autoNextReturnsToTheUnansweredPageJustBefore() {
        val activity = startPractice(0)
        val pager = activity.findViewById<ViewPager>(id(activity, "view_pager"))!!
        // the last page answered, then the middle one: the first is still open
        for (page in listOf(2, 1)) {
            pager.currentItem = page
            AppRunner.settle(2)
            views((pager.adapter as FragmentPagerAdapter).getItem(page).requireView(), id(activity, "card_true")).first().performClick()
            AppRunner.settle(3)
        }
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun readingQuestionsAnsweredLeadToTheResult() {
        val activity = startPractice(1)
        answerEveryPage(activity, "btn_1")
        assertEquals("resultQuestionsFragment", AppRunner.destination(activity))
        // three questions of two sentences each, every sentence matched to a picture
        assertEquals("6/6", text(activity, "tv_ratio"))
    }

    /** Pinyin turned off in the settings panel halfway through a question keeps the sentence already matched. */
    @Test
    fun readingAnswerIsKeptWhenPinyinIsTurnedOff() {
        val activity = startPractice(1)
        val pager = activity.findViewById<ViewPager>(id(activity, "view_pager"))!!
        fun rows() = views((pager.adapter as FragmentPagerAdapter).getItem(0).requireView(), id(activity, "btn_1"))
        rows()[0].performClick(); AppRunner.settle(2)
        AppRunner.click(activity, "btn_setting", 2)
        AppRunner.click(activity, "sc_pinyin", 2)
        AppRunner.click(activity, "bg_setting", 2)
        rows()[1].performClick(); AppRunner.settle(3)
        // both sentences of the first question are matched, so it moves on
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun twoWordsLookedUpInARowEachShowTheirOwnHeadword() {
        val activity = startPractice(1)
        val pager = activity.findViewById<ViewPager>(id(activity, "view_pager"))!!
        fun webViews(v: View): List<WebView> = (v as? WebView)?.let { listOf(it) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } } ?: emptyList()
        val bridge = webViews((pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView())
            .firstNotNullOf { shadowOf(it).getJavascriptInterface("JSInterface") } as RowJavaScriptInterface
        // the first word comes from the dictionary service, the second from the app's own word list
        for (word in listOf("旅游", "水")) {
            bridge.onClickText(word, "10", "100", "50", "120")   // the page reports the tapped word
            AppRunner.settle(3)
            assertEquals(word, activity.findViewById<View>(id(activity, "layout_detail_word"))!!.findViewById<TextView>(id(activity, "tv_word"))!!.text.toString())
        }
    }

    companion object {
        fun id(a: Activity, name: String) = a.resources.getIdentifier(name, "id", a.packageName)
        fun text(a: Activity, name: String) = a.findViewById<TextView>(id(a, name))!!.text.toString()

        /** Practice of skill tile [skill] (0 listening, 1 reading), first kind, started; the tutorial offer closed. */
        fun startPractice(skill: Int, before: (Activity) -> Unit = {}): Activity {
            val activity = AppRunner.launch()
            AppRunner.firstRunToHome(activity)
            before(activity)
            AppRunner.clickIn(activity, "item_practice_home", skill)
            AppRunner.clickIn(activity, "rv_kind", 0)
            AppRunner.click(activity, "card_start", 6)
            ShadowDialog.getLatestDialog()?.findViewById<View>(android.R.id.button2)?.performClick()
            AppRunner.settle(2)
            return activity
        }

        /** On each shown question taps every [option] (one per sentence) until the app asks to submit, then submits. */
        fun answerEveryPage(a: Activity, option: String) {
            val pager = a.findViewById<ViewPager>(id(a, "view_pager"))!!
            for (i in 0 until 12) {
                val submit = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(android.R.id.button1) != null }
                    ?.findViewById<View>(android.R.id.button1)
                if (submit != null) { submit.performClick(); AppRunner.settle(6); return }
                val page = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView()
                views(page, id(a, option)).forEach { it.performClick(); AppRunner.settle(1) }
                AppRunner.settle(2)
            }
        }

        private fun views(v: View, id: Int, out: MutableList<View> = mutableListOf()): List<View> {
            if (v.visibility != View.VISIBLE) return out
            if (v.id == id) out.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), id, out)
            return out
        }
    }
}
