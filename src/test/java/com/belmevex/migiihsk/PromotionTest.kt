package com.belmevex.migiihsk

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.launch.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's in-house promotions, fetched at start: banners on home, other apps in settings. */
@RunWith(RobolectricTestRunner::class)
class PromotionTest {
    @Test
    fun inHouseBannersShowOnHome() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        val pager = a.findViewById<ViewPager>(a.resources.getIdentifier("item_banner_viewpager", "id", a.packageName))!!
        assertTrue(pager.isShown)
        assertTrue("the campaign's banners", pager.adapter!!.count >= 2)
    }

    @Test
    fun anotherAppInSettingsOpensItsStorePage() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_setting")
        assertTrue("Kanji Study" in AppRunner.visibleTexts(a.window.decorView))
        AppRunner.clickIn(a, "rv_app_other", 0)
        val opened = shadowOf(a.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.kanjistudy", opened.dataString)
    }
}
