/*
 * Walks a freshly launched app under Robolectric through its first run: language page, onboarding
 * with the reminder declined, sign-up skipped, and one of the level buttons. Tests then check that
 * home is reached and which level PreferenceHelper stored, since the level buttons and the stored
 * number differ for the last button. Two more tests cover a recreation on the sign-up page and
 * switching between the language radio buttons.
 */
package com.belmevex.migiihsk

import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** First run from the start: language, onboarding (reminder skipped), sign-up skipped, level chosen, then home. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun firstRunReachesHomeWithTheChosenLevel() {
        val activity = AppRunner.launch()
        // Leaves the language page with its default choice.
        AppRunner.click(activity, "btn_continue")
        val intro = AppRunner.visibleTexts(activity.window.decorView)
        assertTrue(intro.toString(), activity.getString(R.string.onboarding_title_1) in intro && activity.getString(R.string.onboarding_des_1) in intro)
        assertFalse(activity.findViewById<android.view.View>(R.id.layout_onboarding_1_2)!!.isShown)   // the reminder page comes after Start
        // Start, then no, which declines the reminder page.
        for (step in listOf("btn_start", "btn_no")) AppRunner.click(activity, step)
        assertEquals(emptyList<String>(), AppRunner.blocked(activity, "tv_main_title", "scale_view_pager", "btn_login_registe", "btn_skip"))
        AppRunner.click(activity, "btn_skip")
        assertEquals(emptyList<String>(), AppRunner.blocked(activity, "tv_title_onboard_3", "btn_beginners", "btn_hsk_789"))
        // The trailing 6 gives home longer to settle after the level is chosen.
        AppRunner.click(activity, "btn_hsk_1", 6)
        assertEquals("homeFragment", AppRunner.destination(activity))
        // The HSK 1 button stores level 1.
        assertEquals(1, PreferenceHelper(activity).levelHSK)
    }

    @Test
    fun hsk6ChosenAtTheFirstRunIsNotHsk789() {
        val activity = AppRunner.launch()
        // The same steps as the first test, taken without its checks.
        for (step in listOf("btn_continue", "btn_start", "btn_no", "btn_skip")) AppRunner.click(activity, step)
        AppRunner.click(activity, "btn_hsk_6", 6)
        assertEquals("homeFragment", AppRunner.destination(activity))
        // The HSK 6 button stores 6, not the number used for the combined level.
        assertEquals(6, PreferenceHelper(activity).levelHSK)
    }

    @Test
    fun hsk789ChosenAtTheFirstRunOpensItsHome() {
        val activity = AppRunner.launch()
        for (step in listOf("btn_continue", "btn_start", "btn_no", "btn_skip")) AppRunner.click(activity, step)
        AppRunner.click(activity, "btn_hsk_789", 6)
        assertEquals("homeFragment", AppRunner.destination(activity))
        // The one button for levels 7, 8 and 9 stores 7.
        assertEquals(7, PreferenceHelper(activity).levelHSK)
    }

    @Test
    fun screenTurnedOnTheSignUpPageStillReachesHome() {
        val activity = AppRunner.launch()
        for (step in listOf("btn_continue", "btn_start", "btn_no")) AppRunner.click(activity, step)
        // The recreated activity is returned and used for every later step.
        val turned = AppRunner.recreate(activity)
        // After recreation, start and no are tapped again before skip on the recreated activity.
        for (step in listOf("btn_start", "btn_no", "btn_skip")) AppRunner.click(turned, step)
        AppRunner.click(turned, "btn_hsk_1", 6)
        assertEquals("homeFragment", AppRunner.destination(turned))
    }

    @Test
    fun englishCanBeCheckedAgainAfterAnotherLanguage() {
        val activity = AppRunner.launch()
        // French is checked first, then English, so the check below covers switching back.
        AppRunner.click(activity, "rd_fr", 1)
        AppRunner.click(activity, "rd_english", 1)
        // Only one language is checked at a time: English on, French off.
        assertTrue(activity.findViewById<RadioButton>(R.id.rd_english)!!.isChecked)
        assertFalse(activity.findViewById<RadioButton>(R.id.rd_fr)!!.isChecked)
    }
}
