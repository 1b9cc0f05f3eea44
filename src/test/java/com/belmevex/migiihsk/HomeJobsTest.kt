package com.belmevex.migiihsk

import android.view.View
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

    /** HSK 7-9 home offers its vocabulary and sample exams, no practice kinds (the question screen builds none of that level's kinds). */
    @Test
    fun hskSevenToNineHomeOffersNoPracticeKinds() {
        val activity = AppRunner.launch()
        AppRunner.firstRunToHome(activity)
        AppRunner.click(activity, "ic_choose_level")
        AppRunner.click(activity, "btn_hsk_789", 6)
        for (name in listOf("item_practice_home", "item_recommend_practice"))
            assertEquals(name, View.GONE, activity.findViewById<View>(activity.resources.getIdentifier(name, "id", activity.packageName))!!.visibility)
        assertTrue(AppRunner.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.vocabulary)))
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
    }
}
