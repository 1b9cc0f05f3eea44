/*
 * Checks where the home tab leads once AppRunner.firstRunToHome has finished the first run. The
 * recommended card opens practice set-up, and the level chooser stores a new level and returns
 * home. At HSK 7-9 the practice tiles are hidden, and beginners reach the introduction pager,
 * whose progress bar follows the page. A pinyin unit runs to its result. Each test starts from a
 * fresh launch and looks views up by id name through resources.getIdentifier.
 */
package com.belmevex.migiihsk

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** Jobs of the home tab: a recommended practice, the level choice ("courses"), the beginners' introduction and pinyin course. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun recommendedPracticeOpensItsSetUp() {
        val activity = AppRunner.launch()
        AppRunner.firstRunToHome(activity)
        // the home tab: level chooser, history and skill tiles in view; the tile rows span the screen
        assertEquals(emptyList<String>(), AppRunner.blocked(activity, "ic_choose_level", "btn_practice_history", "btn_exam_history", "item_practice_home"))
        for (name in listOf("item_practice_home", "item_preparation_home"))
            // Each tile row's width must equal the width of the window's decor view; the row's
            // name is the assertion message, so a failure says which row fell short.
            assertEquals(name, activity.window.decorView.width, activity.findViewById<View>(activity.resources.getIdentifier(name, "id", activity.packageName))!!.width)
        AppRunner.click(activity, "card_parent")
        assertEquals("preparePracticeFragment", AppRunner.destination(activity))
    }

    @Test
    fun changingTheLevelStoresItAndReturnsHome() {
        val activity = AppRunner.launch()
        AppRunner.firstRunToHome(activity)
        AppRunner.click(activity, "ic_choose_level")
        assertEquals("chooseLevelHSKFragment", AppRunner.destination(activity))
        AppRunner.click(activity, "btn_hsk_3", 5)
        assertEquals("homeFragment", AppRunner.destination(activity))
        // A new PreferenceHelper over the activity reads the level back, so the value is checked
        // where it is stored rather than on screen.
        assertEquals(3, PreferenceHelper(activity).levelHSK)
    }

    /** HSK 7-9 home offers its vocabulary and sample exams, no practice kinds (the question screen builds none of that level's kinds). */
    @Test
    fun hskSevenToNineHomeOffersNoPracticeKinds() {
        val activity = AppRunner.launch()
        AppRunner.firstRunToHome(activity)
        AppRunner.click(activity, "ic_choose_level")
        AppRunner.click(activity, "btn_hsk_789", 6)
        for (name in listOf("item_practice_home", "item_recommend_practice"))
            // Both tiles must be GONE rather than INVISIBLE, so they also take no space on the
            // page.
            assertEquals(name, View.GONE, activity.findViewById<View>(activity.resources.getIdentifier(name, "id", activity.packageName))!!.visibility)
        assertTrue(AppRunner.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.vocabulary)))
    }

    @Test
    fun beginnersOpenTheHskIntroductionFromHome() {
        val activity = AppRunner.launch()
        AppRunner.firstRunToHome(activity)
        AppRunner.click(activity, "ic_choose_level")
        AppRunner.click(activity, "btn_beginners", 5)
        // Index 0 is the first entry of the preparation list; the next assertion shows that at the
        // beginners' level this entry is the introduction.
        AppRunner.clickIn(activity, "item_preparation_home", 0)
        assertEquals("introduceBeginnerFragment", AppRunner.destination(activity))
        assertTrue(AppRunner.shownFragments(activity).contains("ContentIntroduceFragment"))
        val progress = activity.findViewById<ProgressBar>(activity.resources.getIdentifier("pb_progress", "id", activity.packageName))!!
        val pager = activity.findViewById<ViewPager>(activity.resources.getIdentifier("viewPager", "id", activity.packageName))!!
        val pages = pager.adapter!!.count
        // The progress is page-based with integer division: with 6 pages, the first page shows 100
        // / 6 = 16 and the second shows 2 * 100 / 6 = 33, so the check holds for any page count.
        assertEquals(100 / pages, progress.progress)   // the share of pages reached
        // Setting currentItem bypasses touch input, so the bar must follow the page change alone;
        // the settle lets that update run.
        pager.currentItem = 1
        AppRunner.settle(1)
        assertEquals(2 * 100 / pages, progress.progress)
    }

    /** The pinyin course: nothing in the code opens it, so its destination is opened from the running app as an entry would. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [HskkTest.SpeedMediaPlayerShadow::class])
    fun pinyinCourseUnitRunsToItsResult() {
        // The provider is set before the launch, so every player the app creates later gets a 500
        // ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }   // the lesson's sounds play
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().navController.navigate(R.id.alphabetFragment)
        // Settles after the first NavHostFragment's controller is sent straight to the alphabet
        // destination by id, a jump that needs no view on screen.
        AppRunner.settle(5)
        // Resolves an id name under the window, or under a given root such as a dialog's window;
        // !! fails the test at once when the view is absent.
        fun view(idName: String, root: View = a.window.decorView): View = root.findViewById(a.resources.getIdentifier(idName, "id", a.packageName))!!
        assertTrue(AppRunner.visibleTexts(view("rv_unit")).containsAll(listOf("Introduce", "Unit 1", "Unit 2")))
        AppRunner.clickIn(a, "rv_unit", 1)   // Unit 1
        assertEquals("introduceUnitAlphabetFragment", AppRunner.destination(a))
        AppRunner.click(a, "btn_start")
        assertEquals("quesAlphabetFragment", AppRunner.destination(a))
        for (heard in listOf("xièxie", "xuésheng")) {   // the sounds heard are 谢谢 and 学生: each pinyin picked and checked, the last one too
            assertEquals("quesAlphabetFragment", AppRunner.destination(a))
            // Among the answer rows, the one whose only visible text is exactly the heard pinyin
            // is clicked; first throws if no row matches, so a missing choice fails the test.
            val answers = view("rv_answer") as ViewGroup
            (0 until answers.childCount).map { answers.getChildAt(it) }.first { AppRunner.visibleTexts(it) == listOf(heard) }.performClick()
            AppRunner.click(a, "btn_check", 2)
            // After the check, btn_next sits in the feedback dialog, so it is searched in the
            // latest dialog's window rather than in the activity.
            view("btn_next", ShadowDialog.getLatestDialog().window!!.decorView).performClick()
            AppRunner.settle(3)
        }
        assertEquals("completeFragment", AppRunner.destination(a))
        // Both loop rounds were answered with the matching pinyin, so the score reads two of two.
        assertEquals("2 / 2", (view("tv_result") as TextView).text.toString())
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "tv_result", "tv_exp_basic", "tv_exp_bonus", "btn_next"))
        AppRunner.click(a, "btn_next")   // back to the unit, not into its finished questions
        assertEquals("introduceUnitAlphabetFragment", AppRunner.destination(a))
    }
}
