/*
 * Robolectric tests that take the app from its first run to the theory screen, then through
 * vocabulary, grammar and character lessons, flashcards, practice games, reports and activity
 * recreation, checking destinations, visible texts and files. Every test starts with openTheory,
 * which launches a fresh activity, reaches home and downloads the theory database. Tests that
 * recreate the screen go on with the activity that AppRunner.recreate returns. Views are found by
 * resource name through view, or through fragment and clickInPage when the same id lives in
 * several pages or sheets. The game tests read the downloaded database with TheoryDB to know each
 * right answer, and swipe sends raw touch events to move the card stack.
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
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Home → theory tile → the theory database downloaded from the server replacement → lessons, words, games. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
class TheoryTest {
    /** The device plays the audio it is given (words are spoken from the server's text-to-speech). */
    @Before
    fun device() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }

    /** From the start to the theory screen, downloading the database on the way. */
    private fun openTheory(): Activity {
        // The launch must come before firstRunToHome, because every later step acts on the
        // activity it returns.
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.clickIn(a, "item_preparation_home", 3)
        // Checking the destination here makes a failed navigation fail at this step rather than
        // later, at the download button's lookup.
        assertEquals("theoryDownloadFragment", AppRunner.destination(a))
        // The wait of 8 passed here is the longest in openTheory. By the time this returns, the
        // theory screen is the destination, as theoryDatabaseDownloadsAndOpens checks.
        AppRunner.click(a, "btn_download_theory", 8)
        return a
    }

    /**
     * Depth-first search by simple class name: the fragments held directly by fm come first, then
     * each fragment's child manager in order, so a page inside the theory fragment's pager is
     * still found. It returns null only when no fragment at any depth matches.
     */
    private fun fragment(fm: FragmentManager, name: String): Fragment? =
        fm.fragments.firstOrNull { it.javaClass.simpleName == name } ?: fm.fragments.firstNotNullOfOrNull { fragment(it.childFragmentManager, name) }

    /** Taps the index-th clickable inside view idName of the page fragmentName (pager pages are laid side by side). */
    private fun clickInPage(a: Activity, fragmentName: String, idName: String, index: Int, seconds: Long = 3) {
        // Going through the page's own fragment keeps the id lookup inside that page, since a
        // lookup from the window's root would stop at the first page holding the same id. The !!
        // and requireView throw when the page or its view does not exist yet.
        val root = fragment((a as FragmentActivity).supportFragmentManager, fragmentName)!!.requireView()
        // When idName is unknown, getIdentifier gives 0, nothing matches, and the !! fails the
        // test.
        val view = root.findViewById<View>(a.resources.getIdentifier(idName, "id", a.packageName))!!
        // The views are collected in pre-order: a view with a click listener comes before its
        // children, and children come in index order. So index counts clickable rows and any
        // clickable views nested in them, in that order.
        fun clickables(v: View): List<View> = (if (v.hasOnClickListeners()) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { clickables(v.getChildAt(it)) } else emptyList())
        // An index past the end throws IndexOutOfBoundsException, so a list with fewer rows than
        // expected fails here.
        clickables(view)[index].performClick()
        AppRunner.settle(seconds)
    }

    @Test
    fun theoryDatabaseDownloadsAndOpens() {
        val a = openTheory()
        assertEquals("theoryFragment", AppRunner.destination(a))
        // Passes only when AppRunner.blocked returns no names for the given buttons; on failure,
        // assertEquals prints the names it returned.
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "btn_chinese_letters", "btn_vocabulary", "btn_grammar"))
        // The download is stored as theory_en.db in filesDir;
        // flashcardOfAKindWithNoMeaningsTurnsOver edits this same file.
        assertTrue(File(a.filesDir, "theory_en.db").exists())
        val db = TheoryDB(a)
        // The count is read straight from the downloaded file, so this checks the data itself
        // rather than what any screen shows.
        assertEquals(22, db.getVocabTotal(a, 2))
        // The test's own database handle is closed before the UI goes on.
        db.closeDatabase()
        a.onBackPressed(); AppRunner.settle(2)   // the finished download screen is not returned to
        assertEquals("homeFragment", AppRunner.destination(a))
    }

    @Test
    fun vocabularyLessonShowsAWordWithMeaningAndExamples() {
        val a = openTheory()
        AppRunner.click(a, "btn_vocabulary")
        // Index 0 is the first lesson row of the vocabulary page, reached through that page's
        // fragment.
        clickInPage(a, "LessonVocabularyFragment", "recycler_view", 0)
        assertEquals("vocabularyFragment", AppRunner.destination(a))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "btn_square", "card_flash_card", "card_choose_word", "card_define", "card_listen", "card_test", "checkbox_theory"))
        val list = AppRunner.visibleTexts(a.window.decorView)
        // The message prints every visible text, so a failure shows what the screen held instead.
        assertTrue(list.toString(), list.contains("Suggestion particle"))
        AppRunner.click(a, "btn_speaker")   // the word's audio: its link from the server's TTS, played and saved
        // The file is named after the word and must be non-empty. The MediaPlayer setup in device
        // gives every source a 500 ms duration, so playback can start.
        assertTrue(File(a.filesDir, "en/吧.mp3").length() > 0)
        AppRunner.clickIn(a, "rv_theory_vocab", 0)
        // The sheet is reached through the fragment tree rather than a.window.decorView, since the
        // sheets in these tests are closed through ShadowDialog, as dialogs.
        val sheet = fragment((a as FragmentActivity).supportFragmentManager, "BsTheoryVocabFragment")!!.requireView()
        val detail = AppRunner.visibleTexts(sheet)
        assertTrue(detail.toString(), detail.containsAll(listOf("吧", "suggestion particle", "我们走吧。", "Let's go.")))
    }

    @Test
    fun errorInAWordIsReportedToTheServer() {
        val a = openTheory()
        AppRunner.click(a, "btn_vocabulary")
        clickInPage(a, "LessonVocabularyFragment", "recycler_view", 0)
        AppRunner.click(a, "btn_report", 2)
        // The !! fails the test when tapping btn_report opened no dialog.
        val dialog = ShadowDialog.getLatestDialog()!!
        dialog.findViewById<TextView>(a.resources.getIdentifier("et_report", "id", a.packageName))!!.text = "Wrong pinyin"
        dialog.findViewById<View>(a.resources.getIdentifier("btn_send", "id", a.packageName))!!.performClick()
        AppRunner.settle(4)
        assertEquals(a.getString(R.string.report_sent), ShadowToast.getTextOfLatestToast())
        // The reports are searched from the end for the latest one whose "what" is "theory"; last
        // throws NoSuchElementException when there is none.
        val report = AppRunner.server!!.reports().last { it.get("what").asString == "theory" }
        assertTrue(report.toString(), report.toString().contains("Content: Wrong pinyin"))
    }

    @Test
    fun grammarLessonOpensAPointWithItsRulesAndExamples() {
        val a = openTheory()
        AppRunner.click(a, "btn_grammar")
        clickInPage(a, "LessonGrammarFragment", "recycler_view", 0)
        assertEquals("grammarFragment", AppRunner.destination(a))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "btn_square", "edt_search"))
        AppRunner.clickIn(a, "rv_theory_grammar", 0)
        val sheet = fragment((a as FragmentActivity).supportFragmentManager, "BsTheoryGrammarFragment")!!.requireView()
        val texts = AppRunner.visibleTexts(sheet).joinToString("|")
        // Joining the texts with "|" lets one string carry all three checks and print everything
        // on failure.
        assertTrue(texts, texts.contains("是 sentence") && texts.contains("Joins two nouns: A is B.") && texts.contains("我是学生。"))
        // The point's sheet is closed before the search field is used.
        ShadowDialog.getLatestDialog().dismiss(); AppRunner.settle(1)
        (view(a, "edt_search") as TextView).text = "的"   // the third point, found by the search, opened
        // The filter is applied during this settle, so the first row afterwards is the point that
        // matched the search.
        AppRunner.settle(1)
        AppRunner.clickIn(a, "rv_theory_grammar", 0)
        // The point is opened through its filtered row 0, then its sheet is closed.
        ShadowDialog.getLatestDialog().dismiss(); AppRunner.settle(1)
        (view(a, "edt_search") as TextView).text = ""
        // Clearing the search brings all three rows back, in list order.
        AppRunner.settle(1)
        val rows = view(a, "rv_theory_grammar") as ViewGroup
        // Worked case: point 1 was opened from row 0 and point 3 from filtered row 0, so rows 0
        // and 2 show the check and row 1 does not. The mark therefore follows the point, not the
        // row position it was tapped at.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), (0 until 3).map { view(a, "iv_checked", rows.getChildAt(it)).visibility })
    }

    @Test
    fun grammarPointFoundBySearchIsTheOneSaved() {
        val a = openTheory()
        AppRunner.click(a, "btn_grammar")
        clickInPage(a, "LessonGrammarFragment", "recycler_view", 0)
        (view(a, "edt_search") as TextView).text = "的"   // only the third point is shown; its star tapped
        AppRunner.settle(1)
        view(a, "btn_save", (view(a, "rv_theory_grammar") as ViewGroup).getChildAt(0)).performClick()
        AppRunner.settle(2)
        // Two back presses lead from the grammar screen to home, as the next assertion checks.
        repeat(2) { a.onBackPressed(); AppRunner.settle(2) }
        assertEquals("homeFragment", AppRunner.destination(a))
        AppRunner.click(a, "btn_start_grammar", 5)
        assertEquals("reviewSaveFragment", AppRunner.destination(a))
        val saved = AppRunner.visibleTexts(a.window.decorView)
        assertTrue(saved.toString(), saved.contains("的 possession") && !saved.contains("是 sentence"))
    }

    @Test
    fun savedWordShowsUnderSavedItems() {
        val a = openTheory()
        AppRunner.click(a, "btn_vocabulary")
        clickInPage(a, "LessonVocabularyFragment", "recycler_view", 0)
        AppRunner.click(a, "btn_save")
        repeat(2) { a.onBackPressed(); AppRunner.settle(2) }
        assertEquals("homeFragment", AppRunner.destination(a))
        // The saved words are reached from home with a wait of 5 for the review screen.
        AppRunner.click(a, "btn_vocab_saved", 5)
        assertEquals("reviewSaveFragment", AppRunner.destination(a))
        val saved = AppRunner.visibleTexts(a.window.decorView)
        assertTrue(saved.toString(), saved.contains("吧") && saved.contains("suggestion particle"))
        // the saved words' choose-word game opens from there
        AppRunner.click(a, "card_choose_word", 3)
        assertEquals("practiceGameFragment", AppRunner.destination(a))
    }

    @Test
    fun unitTestGameRunsToItsResult() {
        val a = openTheory()
        val db = TheoryDB(a)
        // Maps each level-2 word to its short meaning. It is used both ways: by key from a word,
        // and by a search of the values from a meaning, which takes the first entry when two words
        // share a meaning. The !! throws on a null word or meaning.
        val meaningOf = db.getVocabList(a, 2, 20, 0).associate { it.word!! to it.shortMean!! }
        db.closeDatabase()
        AppRunner.click(a, "btn_vocabulary")
        clickInPage(a, "LessonVocabularyFragment", "recycler_view", 0)
        AppRunner.click(a, "card_test", 3)
        assertEquals("practiceGameFragment", AppRunner.destination(a))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "iv_close", "tv_current", "iv_stop", "btn_start"))
        for (step in 1..20) {
            if (AppRunner.destination(a) != "practiceGameFragment") break
            val fm = (a as FragmentActivity).supportFragmentManager
            // Each round shows either a choose-word page or a define page; when both exist, the
            // choose-word page is taken.
            val page = (fragment(fm, "ChooseWordGameFragment") ?: fragment(fm, "DefineGameFragment"))!!.requireView()
            val tiles = view(a, "rv_1", page) as ViewGroup
            // Takes the first tile whose text is exactly the given text, and throws
            // NoSuchElementException when no tile has it.
            fun tile(text: String) = (0 until tiles.childCount).map { tiles.getChildAt(it) }.first { tileText(a, it) == text }
            if (fragment(fm, "ChooseWordGameFragment") != null) {   // the word for the meaning shown
                val meaning = (view(a, "tv_title", page) as android.widget.TextView).text
                // The meaning in tv_title is turned back into its word, and the tile with that
                // word is tapped.
                tile(meaningOf.entries.first { it.value == meaning }.key).performClick()
            } else while (tiles.childCount > 0) {   // match each word with its meaning
                val first = tileText(a, tiles.getChildAt(0))
                // The first tile may hold a word or a meaning. For a word, the map gives its
                // meaning; for a meaning, the search of the values gives its word. Either way,
                // partner is the other half of the pair.
                val partner = meaningOf[first] ?: meaningOf.entries.first { it.value == first }.key
                // The loop ends only if each matched pair leaves rv_1, so that childCount falls to
                // zero.
                tiles.getChildAt(0).performClick(); tile(partner).performClick(); AppRunner.settle(2)
            }
            AppRunner.settle(1)
            // btn_start on the page moves on to the next round, or to the result after the last.
            view(a, "btn_start", page).performClick()
            AppRunner.settle(2)
        }
        assertEquals("resultTestFragment", AppRunner.destination(a))
        // Every answer came from the database, so a full score is expected.
        assertEquals("100%", text(a, "tv_percent"))
        AppRunner.click(a, "btn_back")
        assertEquals("vocabularyFragment", AppRunner.destination(a))
    }

    /**
     * A tile's text is read from its tv_item child.
     */
    private fun tileText(a: Activity, tile: View) =
        (view(a, "tv_item", tile) as android.widget.TextView).text.toString()

    @Test
    fun flashcardRound() {
        val a = openTheory()
        AppRunner.click(a, "btn_vocabulary")
        clickInPage(a, "LessonVocabularyFragment", "recycler_view", 0)
        AppRunner.click(a, "card_flash_card", 4)
        assertEquals("theoryFlashCardFragment", AppRunner.destination(a))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_close", "btn_infor", "btn_shuffle_exchange", "tv_review", "tv_remember"))
        AppRunner.click(a, "btn_infor", 2)   // the top card's word in full
        val sheet = fragment((a as FragmentActivity).supportFragmentManager, "BsTheoryVocabFragment")!!.requireView()
        assertTrue(AppRunner.visibleTexts(sheet).toString(), AppRunner.visibleTexts(sheet).containsAll(listOf("从", "preposition", "from")))
        ShadowDialog.getLatestDialog().dismiss(); AppRunner.settle(1)
        val stack = view(a, "card_stack_view")
        // The stack's last child is taken as the top card.
        val top = (stack as ViewGroup).getChildAt(stack.childCount - 1)   // the top card turns over when tapped
        view(a, "front_view", top).performClick(); AppRunner.settle(1)
        // displayedChild 1 means the flipper moved from its first face to its second.
        assertEquals(1, (view(a, "view_flipper", top) as android.widget.ViewFlipper).displayedChild)
        // A negative dx drags left, by 80% of the stack's width.
        swipe(stack, -stack.width * 0.8f)   // the first card left: to review again
        repeat(20) { swipe(stack, stack.width * 0.8f) }   // all 20 words of the unit right: got it
        // Worked case: 1 swipe left and 20 swipes right make 21 swipes over a unit of 20 words, so
        // the card sent left came around again. That leaves 20 remembered and 1 to review.
        assertEquals("20", text(a, "tv_remember"))
        assertEquals("1", text(a, "tv_review"))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "tv_great_job", "btn_refresh"))
    }

    @Test
    fun characterFlashcardsShuffledAfterTheLastCardComeBack() {
        val a = openTheory()
        // The character page needs no button tap first; index 1 picks its second clickable.
        clickInPage(a, "LessonChineseLettersFragment", "recycler_view", 1)   // lesson 1: 一, 十, 八
        AppRunner.click(a, "view_flashcards")
        val stack = view(a, "card_stack_view")
        // Lesson 1 has three characters, so three right swipes finish the round.
        repeat(3) { swipe(stack, stack.width * 0.8f) }   // every character right: got it
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "tv_great_job", "btn_refresh"))
        AppRunner.click(a, "btn_shuffle_exchange", 2)   // shuffle instead of refresh: a new round
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "card_stack_view"))
        // After the shuffle, at least one card in the stack shows text starting with "Meaning: ".
        assertTrue(AppRunner.visibleTexts(stack).toString(), AppRunner.visibleTexts(stack).any { it.startsWith("Meaning: ") })
    }

    @Test
    fun lessonPagesKeepTheMissionWhenTheTheoryScreenIsRecreated() {
        val a = openTheory()
        // The test goes back home first, then reaches the theory screen directly through the
        // NavController with mission arguments.
        a.onBackPressed(); AppRunner.settle(2)   // home, then theory opened for a grammar mission
        (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<androidx.navigation.fragment.NavHostFragment>().first()
            .navController.navigate(R.id.theoryFragment, android.os.Bundle().apply { putInt("id_mission", 7); putString("code_mission", "theory_grammar") })
        AppRunner.settle(3)
        // From here on only b, the recreated activity, is used.
        val b = AppRunner.recreate(a)   // the grammar page (third) was never built before the rotation
        assertEquals("theoryFragment", AppRunner.destination(b))
        AppRunner.click(b, "btn_grammar")
        val grammar = fragment((b as FragmentActivity).supportFragmentManager, "LessonGrammarFragment")!!
        // The grammar page is built after recreation, yet it still carries the mission id and code
        // given to the theory screen.
        assertEquals(7, grammar.requireArguments().getInt("id_mission"))
        assertEquals("theory_grammar", grammar.requireArguments().getString("code_mission"))
    }

    @Test
    fun characterFilterSheetClosesWhenTheScreenIsRecreated() {
        val a = openTheory()
        clickInPage(a, "LessonChineseLettersFragment", "recycler_view", 1)
        AppRunner.click(a, "btn_filter", 2)
        assertTrue(fragment((a as FragmentActivity).supportFragmentManager, "BsFilterFragment") != null)
        val b = AppRunner.recreate(a)   // the sheet came back without its filter and its listeners: it is closed, the list stays usable
        // Right after recreation, no filter sheet is left anywhere in the fragment tree.
        assertEquals(null, fragment((b as FragmentActivity).supportFragmentManager, "BsFilterFragment"))
        AppRunner.click(b, "btn_filter", 2)
        // The filter button still opens a new sheet on the recreated activity.
        assertTrue(fragment(b.supportFragmentManager, "BsFilterFragment") != null)
    }

    @Test
    fun defineGameGoesOnAfterTheScreenIsRecreated() {
        val a = openTheory()
        val db = TheoryDB(a)
        // The same word-to-meaning map as in unitTestGameRunsToItsResult, read again from the
        // file.
        val meaningOf = db.getVocabList(a, 2, 20, 0).associate { it.word!! to it.shortMean!! }
        db.closeDatabase()
        AppRunner.click(a, "btn_vocabulary")
        clickInPage(a, "LessonVocabularyFragment", "recycler_view", 0)
        AppRunner.click(a, "card_define", 3)
        assertEquals("practiceGameFragment", AppRunner.destination(a))
        // The activity is recreated while the define game is on screen.
        val b = AppRunner.recreate(a)
        assertEquals("practiceGameFragment", AppRunner.destination(b))
        val page = fragment((b as FragmentActivity).supportFragmentManager, "DefineGameFragment")!!.requireView()
        val tiles = view(b, "rv_1", page) as ViewGroup
        // The define page comes back with tiles to match.
        assertTrue(tiles.childCount > 0)
        fun tile(text: String) = (0 until tiles.childCount).map { tiles.getChildAt(it) }.first { tileText(b, it) == text }
        while (tiles.childCount > 0) {   // match each word with its meaning
            val first = tileText(b, tiles.getChildAt(0))
            val partner = meaningOf[first] ?: meaningOf.entries.first { it.value == first }.key
            tiles.getChildAt(0).performClick(); tile(partner).performClick(); AppRunner.settle(2)
        }
        view(b, "btn_start", page).performClick()
        AppRunner.settle(2)
        // After one finished round, the counter reads 2/5: recreation did not restart the game.
        assertEquals("2/5", text(b, "tv_current"))
    }

    @Test
    fun grammarSheetClosesWhenTheScreenIsRecreated() {
        val a = openTheory()
        AppRunner.click(a, "btn_grammar")
        clickInPage(a, "LessonGrammarFragment", "recycler_view", 0)
        AppRunner.clickIn(a, "rv_theory_grammar", 0)
        assertTrue(fragment((a as FragmentActivity).supportFragmentManager, "BsTheoryGrammarFragment") != null)
        val b = AppRunner.recreate(a)   // the sheet came back without its speaker and dismiss callbacks: it is closed, the point opens again
        // No grammar sheet survives the recreation.
        assertEquals(null, fragment((b as FragmentActivity).supportFragmentManager, "BsTheoryGrammarFragment"))
        AppRunner.clickIn(b, "rv_theory_grammar", 0)
        // The first point opens again on b and shows its example sentence.
        assertTrue(AppRunner.visibleTexts(fragment(b.supportFragmentManager, "BsTheoryGrammarFragment")!!.requireView()).joinToString("|").contains("我是学生。"))
    }

    @Test
    fun flashcardOfAKindWithNoMeaningsTurnsOver() {
        val a = openTheory()
        // The downloaded file is opened read-write before the vocabulary screen reads it, and use
        // closes it after the update.
        android.database.sqlite.SQLiteDatabase.openDatabase(File(a.filesDir, "theory_en.db").path, null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE)
            .use { it.execSQL("UPDATE words SET means = '[{\"kind\": \"preposition\", \"means\": []}]' WHERE level = 2") }   // each word's kind comes with an empty meanings list
        AppRunner.click(a, "btn_vocabulary")
        clickInPage(a, "LessonVocabularyFragment", "recycler_view", 0)
        AppRunner.click(a, "card_flash_card", 4)
        assertEquals("theoryFlashCardFragment", AppRunner.destination(a))
        val stack = view(a, "card_stack_view") as ViewGroup
        val top = stack.getChildAt(stack.childCount - 1)
        view(a, "front_view", top).performClick(); AppRunner.settle(1)
        // The word's kind must still show on the turned card, even though its list of meanings is
        // empty.
        assertTrue(AppRunner.visibleTexts(top).toString(), AppRunner.visibleTexts(top).contains("preposition"))
    }


    /**
     * Finds a view by resource name under root, which defaults to the window's root view; an
     * unknown name or a missing view fails on the !!.
     */
    private fun view(a: Activity, idName: String, root: View = a.window.decorView): View = root.findViewById(a.resources.getIdentifier(idName, "id", a.packageName))!!
    /**
     * Returns a TextView's text as a plain String, for assertEquals.
     */
    private fun text(a: Activity, idName: String) = (view(a, idName) as android.widget.TextView).text.toString()

    /** A finger drag across the view by dx, then lifted. */
    private fun swipe(view: View, dx: Float) {
        // All events share the down time t; the moves come at t+10 to t+50 and the lift at t+60.
        val t = android.os.SystemClock.uptimeMillis()
        // The drag starts at the view's centre.
        val x = view.width / 2f; val y = view.height / 2f
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        // Five moves, each a further fifth of dx along x. Worked case: for dx 400, the finger
        // passes x+80, x+160, x+240, x+320 and x+400.
        for (i in 1..5) view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0))
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x + dx, y, 0))
        // Each swipe settles for 1 second, so the card stack has finished reacting before the next
        // swipe or assertion.
        AppRunner.settle(1)
    }
}
