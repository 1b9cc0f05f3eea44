/*
 * Runs the in-house promotion flows end to end under Robolectric: each test starts the app through
 * AppRunner, taps views looked up by resource entry name with getIdentifier, then inspects views,
 * the bottom navigation's selected item or the next started activity. The sale test changes shared
 * state, a published remote config flag and the server's trial window. It clears the flag in a
 * finally block so later tests never start with the sale turned on.
 */
package com.belmevex.migiihsk

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app's in-house promotions, fetched at start: banners on home, other apps in settings. */
@RunWith(RobolectricTestRunner::class)
class PromotionTest {
    @Test
    fun inHouseBannersShowOnHome() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        // getIdentifier resolves the id by name at run time and returns 0 for an unknown name, so
        // findViewById gives null and the !! fails the test right here rather than later.
        val pager = a.findViewById<ViewPager>(a.resources.getIdentifier("item_banner_viewpager", "id", a.packageName))!!
        assertTrue(pager.isShown)
        // Two or more pages are required, so a campaign with a single banner fails this check.
        assertTrue("the campaign's banners", pager.adapter!!.count >= 2)
    }

    @Test
    fun firstOpenSaleBannerStaysAfterTheAiScoringGiftAndOpensPremium() {
        FirebaseRemoteConfig.getInstance().publish("config_sale_first_open_app", "true")  // turned on at the console
        // The trial window ends seven days after now: 7 * 86_400_000 ms, one day being 86_400_000
        // ms, is 604_800_000 ms.
        AppRunner.startServer().setTrialMiaWindow(System.currentTimeMillis() + 7 * 86_400_000L)
        try {
            val a = AppRunner.signedUpToHome("sale.gift@mail.test", "Buyer", 4)
            AppRunner.click(a, "iv_gift_mia")
            val d = ShadowDialog.getLatestDialog() as AlertDialog
            // The local function recurses depth-first through the dialog's view tree and returns
            // the first EditText it meets, or null if there is none; firstNotNullOfOrNull stops at
            // the first child branch that yields one.
            fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
            edit(d.window!!.decorView)!!.setText("zalo 0900")
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            AppRunner.settle(3)
            // The dialog left open after submitting is closed so the home screen under it can be
            // inspected.
            ShadowDialog.getLatestDialog().dismiss()
            AppRunner.settle(2)
            // the home's own sale banner (not the campaign banner's image) shows and leads to premium
            val list = a.findViewById<ViewGroup>(a.resources.getIdentifier("linear_parent", "id", a.packageName))!!
            // Only direct children of linear_parent are searched, and first throws if none of them
            // carries the iv_banner id.
            val banner = (0 until list.childCount).map { list.getChildAt(it) }.first { it.id == a.resources.getIdentifier("iv_banner", "id", a.packageName) }
            assertTrue(banner.isShown && banner.height > 0)
            banner.performClick()
            AppRunner.settle(3)
            val tabs = a.findViewById<BottomNavigationView>(a.resources.getIdentifier("bottom_navigation", "id", a.packageName))!!
            assertEquals("action_premium", a.resources.getResourceEntryName(tabs.selectedItemId))
            // The tap only leads to the premium tab; nothing was bought, so the stored premium
            // flag must still be false.
            assertFalse(PreferenceHelper(a).isPremium)
        } finally {
            // Publishing null clears the flag, and being in finally it runs even when an assertion
            // above has failed.
            FirebaseRemoteConfig.getInstance().publish("config_sale_first_open_app", null)
        }
    }

    @Test
    fun anotherAppInSettingsOpensItsStorePage() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_setting")
        assertTrue("Kanji Study" in AppRunner.visibleTexts(a.window.decorView))
        AppRunner.clickIn(a, "rv_app_other", 0)
        // nextStartedActivity takes the latest intent the application started, here the one sent
        // by tapping the first item of rv_app_other.
        val opened = shadowOf(a.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.kanjistudy", opened.dataString)
    }
}
