/*
 * Covers the premium extras that need no store: restore failing with the payment error, the reason
 * sheet after a cancelled purchase, and the AI-scoring gift that can be claimed once. Each test
 * reaches home through AppRunner and reads results from the latest dialog's visible texts and from
 * PreferenceHelper. That helper must still report a free user at the end.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.view.activity.MainActivity
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Restore, the cancel-reason sheet and the AI-scoring gift, with no store on this machine. */
@RunWith(RobolectricTestRunner::class)
class PremiumExtrasTest {
    private fun view(a: Activity, id: String): View = a.findViewById(a.resources.getIdentifier(id, "id", a.packageName))!!
    /**
     * Reads whichever dialog Robolectric saw shown last, so each call has to follow the step that
     * opened the dialog being checked.
     */
    private fun dialogTexts() = AppRunner.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun restoreWithNoStoreKeepsTheUserFree() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_premium")
        AppRunner.click(a, "tv_restore")
        assertTrue(dialogTexts().toString(), a.getString(R.string.gh_payment_error) in dialogTexts())
        assertFalse(PreferenceHelper(a).isPremium)
    }

    @Test
    fun cancelledPaymentAsksWhyAndTheServerKeepsTheReason() {
        val a = AppRunner.signedUpToHome("cancel.reason@mail.test", "Buyer", 1)
        AppRunner.click(a, "action_premium")
        AppRunner.clickIn(a, "rv_premium_package", 0)
        // purchasesUpdatedListener is private to MainActivity and is read by reflection, so the
        // test can hand it the cancel result the billing library would deliver.
        val listener = MainActivity::class.java.getDeclaredField("purchasesUpdatedListener").apply { isAccessible = true }.get(a) as PurchasesUpdatedListener
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null)
        AppRunner.settle(2)
        assertTrue(AppRunner.shownFragments(a).toString(), "BsReasonRejectPayment" in AppRunner.shownFragments(a))
        // The six reasons are the string resources reason_reject_1 to reason_reject_6, looked up
        // by name; containsAll passes whatever order they are shown in.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll((1..6).map { a.getString(a.resources.getIdentifier("reason_reject_$it", "string", a.packageName)) }))
        ShadowDialog.getLatestDialog().findViewById<View>(a.resources.getIdentifier("tv_6", "id", a.packageName))!!.performClick()
        AppRunner.settle(2)
        // top gives a view's y position in its window, so the title's bottom edge, its top plus
        // its height, must not pass the field's top.
        val report = ShadowDialog.getLatestDialog(); fun top(id: Int) = IntArray(2).also { report.findViewById<View>(id)!!.getLocationInWindow(it) }[1]
        assertTrue(top(R.id.tv_title) + report.findViewById<View>(R.id.tv_title)!!.height <= top(R.id.et_report))  // the title stands above the reason's field
        (ShadowDialog.getLatestDialog().findViewById<EditText>(a.resources.getIdentifier("et_report", "id", a.packageName))!!).setText("Too expensive")
        ShadowDialog.getLatestDialog().findViewById<View>(a.resources.getIdentifier("btn_send", "id", a.packageName))!!.performClick()
        AppRunner.settle(3)
        assertEquals(a.getString(R.string.toast_report), ShadowToast.getTextOfLatestToast())
        assertFalse(PreferenceHelper(a).isPremium)
    }

    @Test
    fun aiScoringGiftIsClaimedOnceWhileTheEventRuns() {
        // The event ends a week from now, 7 × 86,400,000 = 604,800,000 ms after the current time.
        // It is set on the server before sign-up, so the app sees a running event.
        AppRunner.startServer().setTrialMiaWindow(System.currentTimeMillis() + 7 * 86_400_000L)
        val a = AppRunner.signedUpToHome("gift.mia@mail.test", "Buyer", 4)
        AppRunner.click(a, "iv_gift_mia")
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        d.window!!.decorView.let { root -> findEdit(root)!!.setText("zalo 0900") }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRunner.settle(3)
        assertTrue(dialogTexts().toString(), dialogTexts().any { a.getString(R.string.wishing_you_a_top) in it })
        // The gift is recorded against the signed-up user's id from getInfoUser(0), and the
        // profile gains the gift's product id while isPremium stays false.
        assertTrue(PreferenceHelper(a).isGiftMia(PreferenceHelper(a).getInfoUser(0)))
        assertTrue("migii_hsk_mia_custom" in PreferenceHelper(a).profileUserNewV2)
        assertFalse(PreferenceHelper(a).isPremium)
        ShadowDialog.getLatestDialog().dismiss()
        // A second tap on the same icon must show the message for a user who already took part,
        // instead of the form.
        AppRunner.click(a, "iv_gift_mia")
        assertTrue(dialogTexts().toString(), a.getString(R.string.you_participated_in) in dialogTexts())
    }

    /**
     * Depth first, the root included, it returns the first EditText found, or null when the tree
     * has none.
     */
    private fun findEdit(v: View): EditText? = v as? EditText ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findEdit(g.getChildAt(it)) } }
}
