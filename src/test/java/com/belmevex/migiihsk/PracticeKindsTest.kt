package com.belmevex.migiihsk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.PracticeTest.Companion.answerEveryPage
import com.belmevex.migiihsk.PracticeTest.Companion.id
import com.belmevex.migiihsk.PracticeTest.Companion.startPractice
import com.belmevex.migiihsk.PracticeTest.Companion.text
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.view.custom_view.part.ItemFlowTextView
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Question kinds of the practice tab answered to the result, an error report, the wrong-question count. */
@RunWith(RobolectricTestRunner::class)
class PracticeKindsTest {
    @Test
    fun pictureKindAnsweredToTheResult() = answeredToTheResult(1, 0, 1, "btn_1")

    @Test
    fun sentenceKindAnsweredToTheResult() = answeredToTheResult(3, 1, 0, "btn_1")

    @Test
    fun trueFalseKindAnsweredToTheResult() = answeredToTheResult(3, 0, 1, "card_false")

    /** HSK 4 listening with text: one answer per question, each counted. */
    @Test
    fun listeningWithTextKindAnsweredToTheResult() = answeredToTheResult(4, 0, 1, "item_view")

    /** HSK 5 reading, passage meaning (one question per passage): one answer per question, each counted. */
    @Test
    fun passageMeaningKindAnsweredToTheResult() = answeredToTheResult(5, 1, 1, "item_view")

    /** HSK 3 writing, sentence ordering: the pieces are listed last-first, so tapping them bottom-up orders each sentence. */
    @Test
    fun sortingKindOrderedToTheResult() {
        val a = start(3, 2, 0)
        val pager = a.findViewById<ViewPager>(id(a, "view_pager"))!!
        for (i in 0 until 6) {
            val submit = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(android.R.id.button1)
            if (submit != null) { submit.performClick(); AppRunner.settle(6); break }
            val rows = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView()
                .findViewById<RecyclerView>(id(a, "rv_question"))!!
            for (r in rows.childCount - 1 downTo 0) { rows.getChildAt(r).findViewById<View>(id(a, "item_view"))!!.performClick(); AppRunner.settle(1) }
            AppRunner.settle(2)
        }
        assertEquals("resultQuestionsFragment", AppRunner.destination(a))
        assertEquals("3/3", text(a, "tv_result"))
    }

    /** HSK 4 reading, sorting sentences: of the listed sentences (pieces 0, 1, 2) the right order is 1, 2, 0. */
    @Test
    fun sentenceSortingKindOrderedToTheResult() = assertEquals("3/3", text(sortSentences(listOf(1, 2, 0), R.drawable.ic_ticked), "tv_result"))

    /** Sorting sentences left in the listed order: wrong, and the answer review lists each under "wrong". */
    @Test
    fun sentenceSortingWrongOrderIsReviewedAsWrong() {
        val a = sortSentences(listOf(0, 1, 2), R.drawable.ic_wrong_red)
        assertEquals("0/3", text(a, "tv_result"))
        AppRunner.click(a, "btn_answer", 4)
        a.findViewById<TabLayout>(id(a, "tab_layout"))!!.getTabAt(1)!!.select(); AppRunner.settle(2)
        val lists = a.findViewById<ViewPager>(id(a, "viewPager"))!!.adapter as FragmentPagerAdapter
        assertEquals(3, lists.getItem(1).requireView().findViewById<RecyclerView>(id(a, "rv_answer"))!!.adapter?.itemCount)
    }

    /** Sorting sentences: a piece placed, then the font changed in the question's settings panel: it stays placed once, out of the pool. */
    @Test
    fun sentenceSortingKeepsThePlacedPieceWhenTheFontChanges() {
        val a = start(4, 1, 1)
        val pager = a.findViewById<ViewPager>(id(a, "view_pager"))!!
        val page = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView()
        fun find(v: View, f: (View) -> Boolean): View? = if (f(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), f) } }
        fun pieces(name: String) = page.findViewById<ViewGroup>(id(a, name))!!.let { g -> (0 until g.childCount).map { g.getChildAt(it) as ItemFlowTextView } }
        find(pieces("fl_choose").first { it.position == 1 }) { it.hasOnClickListeners() }!!.performClick(); AppRunner.settle(1)
        AppRunner.click(a, "btn_setting", 2)
        AppRunner.click(a, "sp_font", 1)
        val fonts = find(Shadow.extract<ShadowWindowManagerImpl>(a.windowManager).views.last()) { it is RecyclerView } as RecyclerView
        find(fonts.findViewHolderForAdapterPosition(0)!!.itemView) { it.hasOnClickListeners() }!!.performClick(); AppRunner.settle(2)
        assertEquals(listOf(1), pieces("fl_answer").map { it.position })
        assertEquals(listOf(0, 2), pieces("fl_choose").filter { find(it) { v -> v.hasOnClickListeners() }!!.isShown }.map { it.position }.sorted())
    }

    /** HSK 4 sorting sentences, each question ordered by tapping the pieces [order]; the page shows [mark]; to the result. */
    private fun sortSentences(order: List<Int>, mark: Int): Activity {
        val a = start(4, 1, 1)
        val pager = a.findViewById<ViewPager>(id(a, "view_pager"))!!
        fun clickable(v: View): View? = if (v.hasOnClickListeners()) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        for (i in 0 until 6) {
            val submit = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(android.R.id.button1)
            if (submit != null) { submit.performClick(); AppRunner.settle(6); break }
            val page = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView()
            val pieces = page.findViewById<ViewGroup>(id(a, "fl_choose"))!!
            val byPosition = (0 until pieces.childCount).map { pieces.getChildAt(it) as ItemFlowTextView }.associateBy { it.position }
            for (p in order) { clickable(byPosition[p]!!)!!.performClick(); AppRunner.settle(1) }
            assertEquals(mark, shadowOf(page.findViewById<ImageView>(id(a, "iv_result"))!!.drawable).createdFromResId)
            AppRunner.settle(2)
        }
        assertEquals("resultQuestionsFragment", AppRunner.destination(a))
        return a
    }

    /** HSK 3 writing, write the character: a premium kind, so the account gets a package first; "我" typed everywhere. */
    @Test
    fun fillInKindTypedToTheResult() {
        val first = AppRunner.launch()
        AppRunner.firstRunToHome(first)
        AppRunner.click(first, "action_setting"); AppRunner.click(first, "btn_register")
        AppRunner.signUp(first, "kinds.fill@mail.test")
        assertTrue(AppRunner.server!!.grantPremium("kinds.fill@mail.test", "preforevermonths", System.currentTimeMillis() + 86_400_000L * 365))
        first.finish()
        val a = start(3, 2, 1, AppRunner.launch().also { AppRunner.click(it, "action_practice") })
        val pager = a.findViewById<ViewPager>(id(a, "view_pager"))!!
        for (i in 0 until 6) {
            val submit = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(android.R.id.button1)
            if (submit != null) { submit.performClick(); AppRunner.settle(6); break }
            val page = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView()
            page.findViewById<EditText>(id(a, "edt_answer"))!!.setText("我")
            page.findViewById<View>(id(a, "card_submit"))!!.performClick(); AppRunner.settle(3)
        }
        assertEquals("resultQuestionsFragment", AppRunner.destination(a))
        // one of the three blanks is 我
        assertEquals("1/3", text(a, "tv_result"))
    }

    /** HSK 6 reading, choose the sentence for each blank (premium): two blanks share three options, and every row offers all three. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun boxKindOffersEveryOptionOnEachRow() {
        val a = startBoxKind("kinds.box@mail.test")
        val pager = a.findViewById<ViewPager>(id(a, "view_pager"))!!
        val rows = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView().findViewById<RecyclerView>(id(a, "rv_choose"))!!
        assertEquals(2, rows.childCount)
        for (r in 0 until rows.childCount) {
            assertEquals(View.VISIBLE, rows.getChildAt(r).findViewById<View>(id(a, "btn_3"))!!.visibility)
            assertEquals(View.GONE, rows.getChildAt(r).findViewById<View>(id(a, "btn_4"))!!.visibility)
        }
    }

    /** The same kind's question saved, then opened and answered under saved questions: its explanation opens there. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun boxKindExplanationOpensUnderSavedQuestions() {
        val a = startBoxKind("kinds.box.saved@mail.test")
        AppRunner.click(a, "btn_favorite", 2)
        AppRunner.click(a, "btn_back", 2)
        ShadowDialog.getLatestDialog()!!.findViewById<View>(android.R.id.button1)!!.performClick()
        AppRunner.settle(3)
        repeat(2) { a.onBackPressed(); AppRunner.settle(3) }
        AppRunner.click(a, "btn_ques_saved", 5)
        AppRunner.click(a, "view_click", 4)
        // both blanks answered there: the explanation button shows
        val rows = a.findViewById<RecyclerView>(id(a, "rv_choose"))!!
        for (r in 0 until rows.childCount) { rows.getChildAt(r).findViewById<View>(id(a, "btn_1"))!!.performClick(); AppRunner.settle(1) }
        AppRunner.settle(2)
        AppRunner.click(a, "btn_explain", 3)
        assertEquals("reviewSaveFragment", AppRunner.destination(a))
        assertTrue(AppRunner.shownFragments(a).toString(), "ExplainQuestionFragment" in AppRunner.shownFragments(a))
    }

    /** The same kind, the screen turned first: every question answered on the page the pager shows, to the result, each answer counted. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun boxKindAnsweredToTheResultAfterTheScreenTurns() {
        val a = AppRunner.recreate(startBoxKind("kinds.box.turn@mail.test"), 6)
        val pager = a.findViewById<ViewPager>(id(a, "view_pager"))!!
        val pages = (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            .childFragmentManager.primaryNavigationFragment!!.childFragmentManager
        for (p in 0 until pager.adapter!!.count) {
            pager.currentItem = p; AppRunner.settle(2)
            // the shown page is the one the pager keeps under its tag: restored by the system or new
            val rows = pages.findFragmentByTag("android:switcher:${pager.id}:$p")!!.requireView().findViewById<RecyclerView>(id(a, "rv_choose"))!!
            for (r in 0 until rows.childCount) { rows.getChildAt(r).findViewById<View>(id(a, "btn_1"))!!.performClick(); AppRunner.settle(1) }
            AppRunner.settle(2)
        }
        ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<View>(android.R.id.button1)!!.performClick()
        AppRunner.settle(6)
        assertEquals("resultQuestionsFragment", AppRunner.destination(a))
        val (answered, total) = text(a, "tv_ratio").split("/")
        assertEquals(total, answered)
    }

    /** A premium account at HSK 6: reading, its third kind (choose the sentence for each blank) started. */
    private fun startBoxKind(email: String): Activity {
        val first = AppRunner.signedUpToHome(email, "Lan", 6)
        assertTrue(AppRunner.server!!.grantPremium(email, "preforevermonths", System.currentTimeMillis() + 86_400_000L * 365))
        first.finish()
        val a = AppRunner.launch()
        for (i in 0..3) PreferenceHelper(a).setIsShowTutorialView(i, false)
        return start(1, 1, 2, a)
    }

    @Test
    fun errorInAQuestionIsReportedToTheServer() {
        val a = startPractice(0)
        AppRunner.click(a, "btn_report", 2)
        val dialog = ShadowDialog.getLatestDialog()!!
        dialog.findViewById<TextView>(id(a, "et_report"))!!.text = "Picture does not match"
        dialog.findViewById<View>(id(a, "btn_send"))!!.performClick()
        AppRunner.settle(4)
        assertEquals(a.getString(R.string.report_sent), ShadowToast.getTextOfLatestToast())
        val report = AppRunner.server!!.reports().last { it.get("what").asString == "question" }
        assertTrue(report.toString(), report.get("content").asString.endsWith("Content: Picture does not match"))
    }

    @Test
    fun wrongAnswersAreCountedOnTheKindList() {
        val a = startPractice(0) {
            AppRunner.click(it, "action_setting"); AppRunner.click(it, "btn_register")
            AppRunner.signUp(it, "kinds.wrong@mail.test"); AppRunner.click(it, "action_practice")
        }
        answerEveryPage(a, "card_false")
        val right = text(a, "tv_result").substringBefore("/").toInt()
        // each wrong question's row shows its arrow
        assertTrue(right == 3 || a.findViewById<ImageView>(id(a, "iv_arrow"))!!.drawable != null)
        repeat(2) { a.onBackPressed(); AppRunner.settle(3) }
        AppRunner.clickIn(a, "item_practice_home", 0)
        val kinds = a.findViewById<RecyclerView>(id(a, "rv_kind"))!!
        fun texts() = AppRunner.visibleTexts(kinds).map { it.replace('\u00a0', ' ') }
        // the first kind's sub-questions: right ones over answered ones
        assertTrue(texts().toString(), texts().contains("Percent correct   $right/3"))
        // the wrong-question row counts the wrong ones; review needs ten of them
        kinds.scrollToPosition(kinds.adapter!!.itemCount - 1); AppRunner.settle(1)
        assertTrue(texts().toString(), texts().contains(a.getString(R.string.number_questions) + " " + (3 - right)))
        kinds.findViewHolderForAdapterPosition(kinds.adapter!!.itemCount - 1)!!.itemView.performClick(); AppRunner.settle(2)
        val dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(AppRunner.visibleTexts(dialog.window!!.decorView).contains(a.getString(R.string.minimum_10_sentences)))
    }

    /** The question screen's settings panel: auto-next turned off there keeps the next answered question shown, and is kept. */
    @Test
    fun autoNextTurnedOffInTheSettingsPanelKeepsTheQuestion() {
        val a = startPractice(0)
        val pager = a.findViewById<ViewPager>(id(a, "view_pager"))!!
        fun answer() { (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView().findViewById<View>(id(a, "card_true"))!!.performClick(); AppRunner.settle(3) }
        answer()
        // auto-next is on at first: the answer moved on
        assertEquals(1, pager.currentItem)
        val panel = a.findViewById<View>(id(a, "layout_setting"))!!
        AppRunner.click(a, "btn_setting", 2)
        assertTrue(panel.layoutParams.height > 0)
        // the panel opens on the screen, its switches shown
        assertTrue(a.findViewById<View>(id(a, "sc_auto_next"))!!.getGlobalVisibleRect(android.graphics.Rect()))
        AppRunner.click(a, "sc_auto_next", 1)
        // a tap beside the panel closes it
        AppRunner.click(a, "bg_setting", 2)
        assertEquals(0, panel.layoutParams.height)
        answer()
        assertEquals(1, pager.currentItem)
        assertFalse(PreferenceHelper(a).autoNextQuestion)
    }

    /** Each question of the started kind answered with [option], to the result. */
    private fun answeredToTheResult(level: Int, skill: Int, kind: Int, option: String) {
        val a = start(level, skill, kind)
        answerEveryPage(a, option)
        assertEquals("resultQuestionsFragment", AppRunner.destination(a))
        val (answered, total) = text(a, "tv_ratio").split("/")
        assertEquals(total, answered)
        assertTrue(total.toInt() >= 3)
    }

    /** From home: HSK [level], skill tile [skill], kind row [kind]: the practice started, the tutorial offer closed. */
    private fun start(level: Int, skill: Int, kind: Int, a: Activity = AppRunner.launch().also { AppRunner.firstRunToHome(it) }): Activity {
        if (level != 1) { AppRunner.click(a, "ic_choose_level"); AppRunner.click(a, "btn_hsk_$level", 5) }
        AppRunner.clickIn(a, "item_practice_home", skill)
        AppRunner.clickIn(a, "rv_kind", kind)
        AppRunner.click(a, "card_start", 6)
        ShadowDialog.getLatestDialog()?.findViewById<View>(android.R.id.button2)?.performClick()
        AppRunner.settle(2)
        return a
    }

    /** A stored practice row without payload takes the payload saved over it. */
    @Test
    fun practiceSavedOverARowWithoutPayloadIsReadBack() {
        val a = AppRunner.launch()
        val key = GlobalHelper().questionPractice
        QuestionDB.insertDataType(a, QuestionDBItem(key, null))
        QuestionDB.insertDataType(a, QuestionDBItem(key, "{\"questions\":null}"))
        assertEquals("{\"questions\":null}", QuestionDB.loadDataType(a, key)?.dataJson)
    }
}
