/*
 * Drives the app's premium screens through the AppRunner helpers and then reads the premium state
 * from PreferenceHelper. Tests that need billing call installStore before launching: it registers
 * a service under the store's component and binds it to a binder whose proxy answers every billing
 * call. The owned subscriptions the proxy reports are read from held at each call, so a test may
 * fill held before launch or between two taps. A purchase reaches the app by pulling
 * MainActivity's private listener out through reflection and calling it directly. Tests without
 * installStore run the paywall, coupon, voucher and payment-error paths with no billing service
 * bound.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.IntentFilter
import android.os.Binder
import android.os.Bundle
import android.os.IInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.view.activity.MainActivity
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.lang.reflect.Proxy
import org.json.JSONObject
import com.google.gson.JsonObject
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Premium tab, paywall sheet and buying: with no store on this machine the user stays free; a purchase the store hands over makes the user premium. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    /**
     * Resolves the id by its resource name at run time; the !! throws if the current layout has no
     * such view.
     */
    private fun view(a: Activity, id: String): View = a.findViewById(a.resources.getIdentifier(id, "id", a.packageName))!!

    @Test
    fun premiumTabShowsPackagesForAFreeUser() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_premium")
        val texts = AppRunner.visibleTexts(view(a, "rv_premium_package"))
        // Each of the three package titles must appear among the list's visible texts; the
        // assertion message prints every text found.
        for (title in listOf(R.string.life_time, R.string.year_1, R.string.months_3)) assertTrue(texts.toString(), a.getString(title) in texts)
        val sku = view(a, "cl_sku"); val price = view(a, "tv_price")   // a package's price stands on its card, not below it
        // Half-open range: a price whose top sits exactly on the card's bottom edge counts as
        // below the card.
        assertTrue("${price.top} ${sku.top}-${sku.bottom}", price.top in sku.top until sku.bottom)
        val badge = view(a, "iv_rectangle") as ImageView; val percent = view(a, "tv_percent")   // the discount stands on its badge
        assertTrue(badge.drawable != null && badge.top == percent.top && badge.width == percent.width)
        assertEquals(View.VISIBLE, view(a, "tv_restore").visibility)
        assertEquals(View.GONE, view(a, "ll_upgraded").visibility)
        (view(a, "tab_layout") as com.google.android.material.tabs.TabLayout).getTabAt(1)!!.select()  // the miA page scrolls down to its restore button
        AppRunner.settle(2)
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child, so page 1 is
        // reached through that view holder.
        val pages = (view(a, "view_pager2") as android.view.ViewGroup).getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        // A height above zero means the restore button on the second page was laid out and not
        // collapsed.
        assertTrue(pages.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_restore)!!.height > 0)
        assertFalse(PreferenceHelper(a).isPremium)
    }

    /** Subscriptions the stand-in store holds for this device's account (bought before, e.g. on another phone): only a test puts one there. */
    private val held = mutableListOf<String>()

    /**
     * Builds the purchase JSON for one subscription, with the current time as purchaseTime and
     * acknowledged true, in the form the proxy returns for an owned-items query.
     */
    private fun subscription(sku: String) = """{"orderId":"GPA.2","packageName":"com.belmevex.migiihsk","productId":"$sku","purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"token-2","acknowledged":true}"""

    /**
     * The Play store's billing service as this device would bind it, standing in for the store: it answers every
     * call "OK" and sells nothing by itself (no sku details; no purchases but those a test puts in [held]); only the
     * test hands the app a purchase.
     */
    private fun installStore() {
        // Both the service entry and the BIND intent filter are needed so that resolving the bind
        // intent finds this component.
        val store = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addServiceIfNotPresent(store)
            addIntentFilterForService(store, IntentFilter("com.android.vending.billing.InAppBillingService.BIND"))
        }
        val binder = Binder()
        val service = Class.forName("com.google.android.gms.internal.play_billing.zzd")  // the billing library's service interface
        // The proxy chooses its answer only by the called method's return type: every
        // int-returning call gets 0, the value of BillingResponseCode.OK.
        val answers = Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
            when (method.returnType) {
                Int::class.javaPrimitiveType -> 0
                Bundle::class.java -> Bundle().apply {
                    // The third argument is compared with the subscription type; for any other
                    // type the bundle stays empty, so owned in-app items are never reported.
                    if (args[2] == BillingClient.SkuType.SUBS) {  // the subscriptions it holds, for a query of owned items
                        putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(held.map { JSONObject(it).getString("productId") }))
                        putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(held))
                        // One signature entry per held purchase keeps the three lists the same
                        // length.
                        putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(held.map { "" }))
                    }
                }
                else -> binder
            }
        }
        // With the interface attached under this descriptor, a local query on the binder returns
        // the proxy itself, so billing calls go straight to it with no IPC.
        binder.attachInterface(answers as IInterface, "com.android.vending.billing.IInAppBillingService")
        // Robolectric then delivers this binder to whoever binds to the store component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(store, binder)
    }

    @Test
    fun aPurchaseHandedOverByTheStoreMakesTheUserPremium() {
        installStore()
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        // Reads the private field by reflection, so renaming purchasesUpdatedListener in
        // MainActivity breaks this test.
        val listener = MainActivity::class.java.getDeclaredField("purchasesUpdatedListener").apply { isAccessible = true }.get(a) as PurchasesUpdatedListener
        val bought = Purchase("""{"orderId":"GPA.1","packageName":"${a.packageName}","productId":"migii_hsk_lifetime_auto","purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"token-1","acknowledged":false}""", "")
        // An OK result carrying one unacknowledged lifetime purchase; the assertions that follow
        // expect its productId to be stored as the premium type.
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(bought))
        AppRunner.settle(3)
        assertTrue(PreferenceHelper(a).isPremium)
        assertEquals("migii_hsk_lifetime_auto", PreferenceHelper(a).typePremium)
        // Null-safe because a dialog may or may not follow the purchase.
        ShadowDialog.getLatestDialog()?.dismiss()
        AppRunner.click(a, "action_premium")
        assertEquals(View.VISIBLE, view(a, "ll_upgraded").visibility)
    }

    @Test
    fun restoreFindsTheSubscriptionTheStoreHolds() {
        installStore()
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_premium")
        assertEquals(a.getString(R.string.restore_purchase), (view(a, "tv_restore") as TextView).text.toString())
        // The first restore runs with held still empty, so the expected outcome is the none-found
        // message.
        AppRunner.click(a, "tv_restore")
        assertTrue(AppRunner.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains(a.getString(R.string.restore_none)))
        ShadowDialog.getLatestDialog().dismiss()
        assertFalse(PreferenceHelper(a).isPremium)
        // Added after installStore: the proxy reads held again on the next restore, so the second
        // tap finds this subscription.
        held += subscription("migii_hsk_12months_auto")
        AppRunner.click(a, "tv_restore")
        assertTrue(AppRunner.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains(a.getString(R.string.restore_done)))
        assertEquals("migii_hsk_12months_auto", PreferenceHelper(a).typePremium)
        assertEquals(View.VISIBLE, view(a, "ll_upgraded").visibility)
    }

    @Test
    fun restoreFromTheMiaPageReachesTheStoresRestore() {
        installStore()
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_premium")
        (view(a, "tab_layout") as com.google.android.material.tabs.TabLayout).getTabAt(1)!!.select()
        AppRunner.settle(2)
        val pages = (view(a, "view_pager2") as android.view.ViewGroup).getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        // The restore button on the second tab's page, not the one on the package list.
        pages.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_restore)!!.performClick()
        AppRunner.settle(3)
        assertEquals("homeFragment", AppRunner.destination(a))
        assertTrue(AppRunner.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains(a.getString(R.string.restore_none)))
    }

    @Test
    fun aSubscriptionTheStoreHoldsIsFoundAtStartAndTheAdStripGoes() {
        // Filled before installStore and launch so that the owned-items query made at start
        // already sees it.
        held += subscription("migii_hsk_3months_auto")
        installStore()
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        assertEquals("migii_hsk_3months_auto", PreferenceHelper(a).typePremium)
        assertEquals(View.GONE, view(a, "container_ad_view").visibility)
    }

    @Test
    fun lockedPracticePartOpensThePaywall() {
        val a = AppRunner.launch()
        // First-run steps with HSK 4 chosen, since the locked part checked below belongs to that
        // level.
        for (step in listOf("btn_continue", "btn_start", "btn_no", "btn_skip", "btn_hsk_4")) AppRunner.click(a, step, 6)
        AppRunner.clickIn(a, "item_practice_home", 2)
        ShadowDialog.getLatestDialog()?.dismiss()  // the practice tutorial's offer
        AppRunner.clickIn(a, "rv_kind", 1)  // HSK 4 writing, part 2: a premium part
        // The lock dialog's button that leads on to the paywall.
        ShadowDialog.getLatestDialog().findViewById<View>(a.resources.getIdentifier("btn_looking_more", "id", a.packageName))!!.performClick()
        AppRunner.settle(3)
        assertTrue(AppRunner.shownFragments(a).toString(), "BsUpgradeFragment" in AppRunner.shownFragments(a))
        assertFalse(PreferenceHelper(a).isPremium)
    }

    @Test
    fun paywallTurnedWithTheScreenClosesAndOpensAgainToBuy() {
        // var because recreate returns a new activity; the local openPaywall captures the
        // variable, so after reassignment it acts on the new one.
        var a = AppRunner.launch()
        for (step in listOf("btn_continue", "btn_start", "btn_no", "btn_skip", "btn_hsk_4")) AppRunner.click(a, step, 6)
        AppRunner.clickIn(a, "item_practice_home", 2)
        ShadowDialog.getLatestDialog()?.dismiss()  // the practice tutorial's offer
        fun openPaywall() {
            AppRunner.clickIn(a, "rv_kind", 1)  // HSK 4 writing, part 2: a premium part
            ShadowDialog.getLatestDialog().findViewById<View>(a.resources.getIdentifier("btn_looking_more", "id", a.packageName))!!.performClick()
            AppRunner.settle(3)
        }
        openPaywall()
        a = AppRunner.recreate(a)
        // After the rotation the paywall is expected to be gone rather than restored.
        assertFalse(AppRunner.shownFragments(a).toString(), "BsUpgradeFragment" in AppRunner.shownFragments(a))
        openPaywall()
        // Buying with coupons leads to the invoice screen, and the user is still not premium
        // afterwards.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_buy_with_coupons)!!.performClick()
        AppRunner.settle(3)
        assertEquals("invoicesSkuFragment", AppRunner.destination(a))
        assertFalse(PreferenceHelper(a).isPremium)
    }

    @Test
    fun lockedHskkLessonOpensThePaywallAndStaysLocked() {
        val a = AppRunner.launch()
        for (step in listOf("btn_continue", "btn_start", "btn_no", "btn_skip", "btn_hsk_4")) AppRunner.click(a, step, 6)
        AppRunner.clickIn(a, "item_preparation_home", 4)
        AppRunner.clickIn(a, "rcl_type_lesson", 2)
        ShadowDialog.getLatestDialog().findViewById<View>(a.resources.getIdentifier("btn_looking_more", "id", a.packageName))!!.performClick()
        AppRunner.settle(3)
        assertTrue(AppRunner.shownFragments(a).toString(), "BsUpgradeFragment" in AppRunner.shownFragments(a))
        // Closing the paywall and tapping the same locked lesson again is expected to open
        // hskkFragment with the premium notice instead of the paywall.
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
        // Without an account the app asks first; its positive button leads to sign-up.
        AppRunner.click(a, "btn_payment")  // paying needs an account: sign up from the app's request
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.settle(3)
        AppRunner.click(a, "btn_not_has_account")
        AppRunner.signUp(a, "buyer@example.com", "Buyer")
        // After sign-up the app is expected to come back to the invoice screen.
        assertEquals("invoicesSkuFragment", AppRunner.destination(a))
        AppRunner.click(a, "btn_payment")
        val shown = AppRunner.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        // No store service is installed here, so paying ends in the payment error text.
        assertTrue(shown.toString(), a.getString(R.string.gh_payment_error) in shown)
        assertFalse(PreferenceHelper(a).isPremium)
    }

    @Test
    fun certificateCarouselLoadsTheNextPageWhenScrolledToItsEnd() {
        val server = AppRunner.startServer()
        @Suppress("UNCHECKED_CAST")  // twelve shared certificates on the server: more than its first page of ten
        val shared = server.javaClass.getDeclaredField("certificates").apply { isAccessible = true }.get(server) as MutableList<JsonObject>
        val seeded = (1..12).map { JsonObject().apply { addProperty("share", "1"); addProperty("username", "learner$it"); addProperty("url", "{server}/media/image/lesson_1.png") } }
        shared += seeded
        try {
            val a = AppRunner.launch()
            AppRunner.firstRunToHome(a)
            AppRunner.click(a, "action_premium")
            val carousel = view(a, "rv_certificate") as androidx.recyclerview.widget.RecyclerView
            // The item count after the first load; scrolling to its last position should trigger
            // the next page.
            val firstPage = carousel.adapter!!.itemCount
            carousel.scrollToPosition(firstPage - 1)
            AppRunner.settle(3)
            assertTrue("$firstPage -> ${carousel.adapter!!.itemCount}", carousel.adapter!!.itemCount > firstPage)
        } finally {
            // Runs even when an assertion fails and removes exactly the twelve seeded objects from
            // the server's list.
            shared -= seeded
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun wrongVoucherCodeGetsTheAppsErrorAndNoDiscount() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_premium")
        AppRunner.clickIn(a, "rv_premium_package", 0)
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "card_year", "edt_aff", "btn_apply", "tv_total_order", "btn_payment"))
        val total = (view(a, "tv_total_order") as TextView).text.toString()
        // The error line is hidden before any code is entered.
        assertEquals(View.GONE, view(a, "tv_error_aff").visibility)
        (view(a, "edt_aff") as TextView).text = "WRONG1"
        AppRunner.click(a, "btn_apply", 5)
        assertEquals(View.VISIBLE, view(a, "tv_error_aff").visibility)
        // The total shown before applying the wrong code must be unchanged afterwards.
        assertEquals(total, (view(a, "tv_total_order") as TextView).text.toString())
        assertFalse(PreferenceHelper(a).isPremium)
    }
}
