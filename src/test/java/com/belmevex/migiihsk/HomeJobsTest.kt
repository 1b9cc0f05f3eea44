package com.belmevex.migiihsk

import android.widget.ProgressBar
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs of the home tab: a recommended practice, the level choice ("courses"), the beginners' introduction. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @Test
    fun recommendedPracticeOpensItsSetUp() {
        val activity = AppRunner.launch()
        AppRunner.firstRunToHome(activity)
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
        assertEquals(3, PreferenceHelper(activity).levelHSK)
    }

    @Test
    fun beginnersOpenTheHskIntroductionFromHome() {
        val activity = AppRunner.launch()
        AppRunner.firstRunToHome(activity)
        AppRunner.click(activity, "ic_choose_level")
        AppRunner.click(activity, "btn_beginners", 5)
        AppRunner.clickIn(activity, "item_preparation_home", 0)
        assertEquals("introduceBeginnerFragment", AppRunner.destination(activity))
        assertTrue(AppRunner.shownFragments(activity).contains("ContentIntroduceFragment"))
        val progress = activity.findViewById<ProgressBar>(activity.resources.getIdentifier("pb_progress", "id", activity.packageName))!!
        val pager = activity.findViewById<ViewPager>(activity.resources.getIdentifier("viewPager", "id", activity.packageName))!!
        val pages = pager.adapter!!.count
        assertEquals(100 / pages, progress.progress)   // the share of pages reached
        pager.currentItem = 1
        AppRunner.settle(1)
        assertEquals(2 * 100 / pages, progress.progress)
    }
}
