/*
 * Robolectric tests of the theory screens: HSK 7-9 vocabulary, the general theory of characters
 * with reading progress kept by the server, and a character lesson's list, card, flashcards, test
 * and premium lock. They also cover a cut-short local cache and the dictionary popup for a word
 * tapped in a reading question. openTheory() leads from home to the theory screen, and
 * openCharacterLesson() opens a tile of its characters tab. Small lookups find fragments by simple
 * class name and views by resource id name. Web pages are driven by calling the JavaScript
 * interfaces Robolectric records, as the page would.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.belmevex.migiihsk.launch.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Theory extras: HSK 7-9 vocabulary, the general theory of characters, a character lesson with its test and lock. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
class TheoryExtrasTest {
    /** From home to the theory screen (characters tab first), downloading the theory database on the way. */
    private fun openTheory(a: Activity): Activity {
        // Tile 3 of home's preparation list is theory, and its download button fetches the
        // database before the screen opens.
        AppRunner.clickIn(a, "item_preparation_home", 3)
        AppRunner.click(a, "btn_download_theory", 8)
        assertEquals("theoryFragment", AppRunner.destination(a))
        return a
    }

    /**
     * Checks all of a manager's own fragments before descending into any child manager. Visibility
     * is not checked, so a hidden fragment can be returned.
     */
    private fun fragment(fm: FragmentManager, name: String): Fragment? =
        fm.fragments.firstOrNull { it.javaClass.simpleName == name } ?: fm.fragments.firstNotNullOfOrNull { fragment(it.childFragmentManager, name) }
    private fun fragment(a: Activity, name: String) = fragment((a as FragmentActivity).supportFragmentManager, name)
    /**
     * Collects views with click listeners, a parent before its children, with no visibility check.
     */
    private fun clickables(v: View): List<View> = (if (v.hasOnClickListeners()) listOf(v) else emptyList()) +
        (if (v is ViewGroup) (0 until v.childCount).flatMap { clickables(v.getChildAt(it)) } else emptyList())
    /**
     * Finds a view by id name under root, the whole window by default. Throws when the id or the
     * view is missing.
     */
    private fun view(a: Activity, idName: String, root: View = a.window.decorView): View =
        root.findViewById(a.resources.getIdentifier(idName, "id", a.packageName))!!
    private fun text(a: Activity, idName: String, root: View = a.window.decorView) = (view(a, idName, root) as TextView).text.toString()

    /** Taps the index-th lesson tile of the characters tab. */
    private fun openCharacterLesson(a: Activity, index: Int) {
        // Tiles are counted among the clickables inside the tab's recycler_view. In these tests, 0
        // opens the general theory, 1 the first character lesson and 2 a locked lesson.
        clickables(view(a, "recycler_view", fragment(a, "LessonChineseLettersFragment")!!.requireView()))[index].performClick()
        AppRunner.settle(3)
    }

    @Test
    fun hsk789VocabularyOpensItsUnitWords() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "ic_choose_level")
        // HSK 7-9 is chosen as the level first, so home's tiles belong to it.
        AppRunner.click(a, "btn_hsk_789", 5)
        AppRunner.clickIn(a, "item_preparation_home", 0)   // the vocabulary tile of HSK 7-9
        AppRunner.click(a, "btn_download_theory", 8)
        assertEquals("vocabulary789Fragment", AppRunner.destination(a))
        assertEquals("0/5", text(a, "tv_content"))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "tv_content"))
        // The first unit opens its word list, which must show three known meanings.
        AppRunner.clickIn(a, "recycler_view", 0)
        assertEquals("vocabularyFragment", AppRunner.destination(a))
        val words = AppRunner.visibleTexts(view(a, "rv_theory_vocab"))
        assertTrue(words.toString(), words.containsAll(listOf("Peaceful; tranquil", "To promulgate", "Malpractice; abuse")))
    }

    @Test
    fun generalTheorySectionReadToTheEndIsKeptByTheServer() {
        val a = AppRunner.launch()
        // These steps pass onboarding to sign-up, so the progress the server keeps belongs to a
        // new account.
        for (step in listOf("btn_continue", "btn_start", "btn_no", "btn_login_registe")) AppRunner.click(a, step)
        AppRunner.signUp(a, "gt${System.nanoTime()}@example.com", seconds = 5)
        AppRunner.click(a, "btn_hsk_1", 6)
        openTheory(a)
        // Tile 0 of the characters tab is the general theory.
        openCharacterLesson(a, 0)
        assertEquals("generalTheoryFragment", AppRunner.destination(a))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "view_intro_chinese_character", "view_basic_chinese_characters", "view_the_rule_of_pen_stroke", "view_basic_radicals_50"))
        AppRunner.click(a, "view_the_rule_of_pen_stroke")
        assertEquals("contentGeneralTheoryFragment", AppRunner.destination(a))
        assertTrue(AppRunner.shownFragments(a).contains("SubContentGeneralTheoryFragment"))
        val pager = view(a, "view_pager") as androidx.viewpager.widget.ViewPager
        pager.currentItem = pager.adapter!!.count - 1   // read to the last page: POST theory-lesson 0.3
        AppRunner.settle(3)
        // Three backs return home.
        repeat(3) { a.onBackPressed(); AppRunner.settle(2) }
        assertEquals("homeFragment", AppRunner.destination(a))
        AppRunner.clickIn(a, "item_preparation_home", 3, 5)   // the theory tab asks the server for the lessons done
        openCharacterLesson(a, 0)
        // Only the section read to its end carries a check mark, and the radicals section stays
        // unmarked.
        assertEquals(View.VISIBLE, view(a, "iv_checked_the_rule_of_pen_stroke").visibility)
        assertEquals(View.GONE, view(a, "iv_checked_basic_radicals_50").visibility)
    }

    @Test
    fun characterLessonTestRunsToItsResult() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        openTheory(a)
        openCharacterLesson(a, 1)
        assertEquals("chineseLettersFragment", AppRunner.destination(a))
        // The first character lesson lists its characters with their meanings.
        assertTrue(AppRunner.visibleTexts(view(a, "recycler_view")).containsAll(listOf("一", "one", "十", "八")))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "btn_filter", "btn_square", "view_choose_word", "view_connect_words",
            "view_flashcards", "view_import_word", "view_practice_writing", "card_test", "tv_note"))
        AppRunner.clickIn(a, "recycler_view", 0)   // a character's card: details and its strokes drawn by hanzi-writer
        val card = fragment(a, "BsContentChineseLetters")!!.requireView()
        // The card shows meaning, stroke count and pinyin, and its WebView loads the bundled
        // stroke page.
        assertTrue(AppRunner.visibleTexts(card).containsAll(listOf("Meaning: one", "Number of strokes: 1", "Pinyin: yī")))
        assertEquals("file:///android_asset/hanziwriter/hanzi-writer.html", shadowOf(view(a, "svg_view", card) as android.webkit.WebView).lastLoadedUrl)
        // The card is a dialog, closed with its own back.
        ShadowDialog.getLatestDialog().onBackPressed(); AppRunner.settle(1)
        AppRunner.click(a, "card_test")
        // Maps each prompt, a meaning or a sentence with a blank, to the character answering it.
        // getValue throws on any prompt not listed, so a new question fails the test.
        val wordOf = mapOf("one" to "一", "ten" to "十", "eight" to "八", "我有___本书。" to "一", "___个学生" to "十", "今天___号。" to "八")
        // Each round finds which of the four game fragments is present (firstNotNullOf throws if
        // none), answers it and continues, until navigation leaves the test.
        while (AppRunner.destination(a) == "practiceChineseLettersFragment") {
            val game = listOf("ChooseWord", "ImportWord", "FillWord", "PracticeWriting").firstNotNullOf { fragment(a, "${it}ChineseLettersFragment") }
            val page = game.requireView()
            // Taps the first row whose visible text starts with "word - ".
            fun pick(word: String) = clickables(view(a, "recycler_view", page)).first { v -> AppRunner.visibleTexts(v).any { it.startsWith("$word - ") } }.performClick()
            when (game.javaClass.simpleName) {
                "ChooseWordChineseLettersFragment" -> pick(wordOf.getValue(text(a, "tv_word", page)))
                "FillWordChineseLettersFragment" -> pick(wordOf.getValue(text(a, "tv_sentence", page)))
                "ImportWordChineseLettersFragment" -> {   // "meaning - word": the word typed, checked, then continued
                    assertEquals(emptyList<String>(), AppRunner.blocked(a, "edt_input", "btn_continue"))
                    (view(a, "edt_input", page) as TextView).text = text(a, "tv_word", page).substringAfter(" - ")
                    view(a, "btn_continue", page).performClick(); AppRunner.settle(1)
                }
                else -> {
                    assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_speaker", "btn_eye", "btn_pen", "btn_eraser", "btn_continue"))
                    // The interface object is called through reflection, since its class is not
                    // referenced here.
                    shadowOf(view(a, "svg_view", page) as android.webkit.WebView).getJavascriptInterface("Android")
                        .let { it.javaClass.getMethod("onQuizComplete").invoke(it) }   // the page reports the strokes drawn
                }
            }
            AppRunner.settle(1)
            // Every round ends with continue, which moves to the next question or the result.
            view(a, "btn_continue", page).performClick()
            AppRunner.settle(2)
        }
        assertEquals("resultTestChineseLettersFragment", AppRunner.destination(a))
        // Every answer was right, so the result must read "100%".
        assertEquals("100%", text(a, "tv_percent"))
        AppRunner.click(a, "btn_back")   // back to the lesson, not into the finished test
        assertEquals("chineseLettersFragment", AppRunner.destination(a))
    }

    @Test
    fun characterCardClosesWhenTheScreenIsRecreated() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        openTheory(a)
        openCharacterLesson(a, 1)
        AppRunner.clickIn(a, "recycler_view", 0)
        assertTrue(fragment(a, "BsContentChineseLetters") != null)
        val b = AppRunner.recreate(a)   // the card came back without its character and listeners: it is closed, the list opens it again
        // The recreated activity must have no card open.
        assertEquals(null, fragment(b, "BsContentChineseLetters"))
        AppRunner.clickIn(b, "recycler_view", 0)
        // Tapping the first row on the new activity must open the card again, with its meaning.
        assertTrue(AppRunner.visibleTexts(fragment(b, "BsContentChineseLetters")!!.requireView()).contains("Meaning: one"))
    }

    @Test
    fun cutShortCharacterCacheIsBuiltAgainFromTheTheoryDatabase() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        java.io.File(a.filesDir, "data_chinese_letters.json").writeText("[{\"id\":1,")   // a write cut short
        openTheory(a)
        // The lesson must still list its characters, so the broken file is not used as it stands.
        openCharacterLesson(a, 1)
        assertEquals("chineseLettersFragment", AppRunner.destination(a))
        assertTrue(AppRunner.visibleTexts(view(a, "recycler_view")).containsAll(listOf("一", "one", "十", "八")))
    }

    @Test
    fun characterFlashcardsShowTheLessonsCharacters() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        openTheory(a)
        openCharacterLesson(a, 1)
        AppRunner.click(a, "view_flashcards")
        assertEquals("practiceChineseLettersFragment", AppRunner.destination(a))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_close", "btn_infor", "btn_shuffle_exchange", "tv_review", "tv_remember"))
        val stack = view(a, "card_stack_view")
        // The card stack must be laid out with a size.
        assertTrue(stack.width > 0 && stack.height > 0)
        assertTrue(AppRunner.visibleTexts(stack).toString(), AppRunner.visibleTexts(stack).contains("Meaning: one"))
        assertTrue(view(a, "tv_meaning", stack).height > 0)   // on the card, not pushed out of it
        val card = (stack as ViewGroup).getChildAt(stack.childCount - 1)   // the top card: its front face is a card holding the meaning
        assertTrue(view(a, "view_before", card).height > 0 && "Meaning: one" in AppRunner.visibleTexts(view(a, "view_before", card)))
        view(a, "front_view", card).performClick()   // tapping it turns it over to the back face
        AppRunner.settle(1)
        // Turned over, the back face must be laid out and show the radical.
        assertTrue(view(a, "view_after", card).height > 0 && "Radical: Numbers" in AppRunner.visibleTexts(view(a, "view_after", card)))
    }

    @Test
    fun laterCharacterLessonsStayLockedForAFreeUser() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        openTheory(a)
        openCharacterLesson(a, 2)
        assertEquals("chineseLettersFragment", AppRunner.destination(a))
        assertTrue(AppRunner.visibleTexts(view(a, "recycler_view")).containsAll(listOf("三", "月", "小")))
        // Every practice and test lock icon is reported free by AppRunner.blocked.
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "iv_lock_choose_word", "iv_lock_connect_words", "iv_lock_import_word", "iv_lock_practice_writing", "iv_lock_test"))
        AppRunner.click(a, "card_test")
        // Tapping the test stays on the lesson and shows the premium notice in a dialog.
        assertEquals("chineseLettersFragment", AppRunner.destination(a))
        assertTrue(AppRunner.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains(a.getString(R.string.noti_explain_premium)))
    }

    @Test
    fun wordTappedInAQuestionOpensItsDictionaryDetail() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.clickIn(a, "item_practice_home", 1)   // reading practice, first kind, started
        AppRunner.clickIn(a, "rv_kind", 0)
        AppRunner.click(a, "card_start", 6)
        // If a dialog shows after Start, its negative button (button2) closes it. With no dialog,
        // nothing is clicked.
        ShadowDialog.getLatestDialog()?.findViewById<View>(android.R.id.button2)?.performClick()
        AppRunner.settle(2)
        assertEquals("questionsFragment", AppRunner.destination(a))
        val pager = view(a, "view_pager") as androidx.viewpager.widget.ViewPager
        // The current page comes from the pager adapter's getItem for the current position.
        val page = (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(pager.currentItem).requireView()
        // Collects every WebView under a view, depth-first.
        fun webViews(v: View): List<View> = (if (v is android.webkit.WebView) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) } else emptyList())
        // Takes the first WebView on the page that has an interface named "JSInterface".
        val bridge = webViews(page).firstNotNullOf { shadowOf(it as android.webkit.WebView).getJavascriptInterface("JSInterface") }
        (bridge as com.belmevex.migiihsk.viewmodel.listener.RowJavaScriptInterface).onClickText("朋友", "10", "100", "50", "120")   // the page reports the tapped word
        AppRunner.settle(3)
        // The popup must show the tapped word and a meaning containing "friend".
        assertEquals("朋友", text(a, "tv_word", view(a, "layout_detail_word")))
        assertTrue("meaning in the popup", AppRunner.visibleTexts(view(a, "layout_detail_word")).any { "friend" in it })
        // The speak and don't-know controls must be laid out with a width.
        assertTrue(view(a, "iv_speak").width > 0 && view(a, "tv_dunno").width > 0)
        AppRunner.click(a, "btn_detail")   // the dictionary's full entry
        val sheet = fragment(a, "BsTheoryVocabHanziiFragment")!!.requireView()
        // The full entry sheet shows the word, its meaning and an example sentence with its
        // translation.
        assertTrue(AppRunner.visibleTexts(sheet).containsAll(listOf("朋友", "friend", "我朋友在医院工作。", "My friend works in a hospital.")))
    }
}
