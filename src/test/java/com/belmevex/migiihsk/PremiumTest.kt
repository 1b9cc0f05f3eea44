package com.belmevex.migiihsk

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Premium tab, paywall sheet and buying, with no store on this machine: the user stays free. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private fun view(a: Activity, id: String): View = a.findViewById(a.resources.getIdentifier(id, "id", a.packageName))!!

    @Test
    fun premiumTabShowsPackagesForAFreeUser() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_premium")
        val texts = AppRunner.visibleTexts(view(a, "rv_premium_package"))
        for (title in listOf(R.string.life_time, R.string.year_1, R.string.months_3)) assertTrue(texts.toString(), a.getString(title) in texts)
        assertEquals(View.VISIBLE, view(a, "tv_restore").visibility)
        assertEquals(View.GONE, view(a, "ll_upgraded").visibility)
        assertFalse(PreferenceHelper(a).isPremium)
    }

    @Test
    fun lockedHskkLessonOpensThePaywallAndStaysLocked() {
        val a = AppRunner.launch()
        for (step in listOf("btn_continue", "btn_start", "btn_no", "btn_skip", "btn_hsk_3")) AppRunner.click(a, step, 6)
        AppRunner.clickIn(a, "item_preparation_home", 4)
        AppRunner.clickIn(a, "rcl_type_lesson", 2)
        ShadowDialog.getLatestDialog().findViewById<View>(a.resources.getIdentifier("btn_looking_more", "id", a.packageName))!!.performClick()
        AppRunner.settle(3)
        assertTrue(AppRunner.shownFragments(a).toString(), "BsUpgradeFragment" in AppRunner.shownFragments(a))
        ShadowDialog.getLatestDialog().dismiss()
        AppRunner.clickIn(a, "rcl_type_lesson", 2)
        assertEquals("hskkFragment", AppRunner.destination(a))
        assertTrue(a.getString(R.string.noti_explain_premium) in AppRunner.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        assertFalse(PreferenceHelper(a).isPremium)
    }

    @Test
    fun choosingAPackageReachesTheStoreWhichIsNotThere() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_premium")
        AppRunner.clickIn(a, "rv_premium_package", 0)
        assertEquals("invoicesSkuFragment", AppRunner.destination(a))
        AppRunner.click(a, "btn_payment")  // paying needs an account: sign up from the app's request
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.settle(3)
        AppRunner.click(a, "btn_not_has_account")
        AppRunner.signUp(a, "buyer@example.com", "Buyer")
        assertEquals("invoicesSkuFragment", AppRunner.destination(a))
        AppRunner.click(a, "btn_payment")
        val shown = AppRunner.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(shown.toString(), a.getString(R.string.gh_payment_error) in shown)
        assertFalse(PreferenceHelper(a).isPremium)
    }

    @Test
    fun wrongVoucherCodeGetsTheAppsErrorAndNoDiscount() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_premium")
        AppRunner.clickIn(a, "rv_premium_package", 0)
        val total = (view(a, "tv_total_order") as TextView).text.toString()
        assertEquals(View.GONE, view(a, "tv_error_aff").visibility)
        (view(a, "edt_aff") as TextView).text = "WRONG1"
        AppRunner.click(a, "btn_apply", 5)
        assertEquals(View.VISIBLE, view(a, "tv_error_aff").visibility)
        assertEquals(total, (view(a, "tv_total_order") as TextView).text.toString())
        assertFalse(PreferenceHelper(a).isPremium)
    }
}
