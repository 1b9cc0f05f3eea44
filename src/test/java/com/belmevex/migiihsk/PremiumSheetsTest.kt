/*
 * Drives the premium payment screens for a signed-up free user without the Play store. Prices the
 * store would supply are written into PreferenceHelper, the test server is told which country the
 * device seems to be in, and the app builds its bank-transfer sheets, certificate event and rating
 * flow from those. Transfer amounts are the store price less a 30 % fee, in some cases converted
 * at rates the server hands out on the next app start. Every country test clears the server's
 * country in finally, so later tests start with none set.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.view.fragment.home.HomeFragment
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.android.play.core.review.testing.FakeReviewManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Bank transfer, the certificate event and the rating trial, for a signed-up free user: nothing grants premium. */
@RunWith(RobolectricTestRunner::class)
class PremiumSheetsTest {
    /**
     * Looks up a view by id name under any root, the dialog windows included; the caller picks the
     * view type through T.
     */
    private fun <T : View> view(root: View, id: String): T = root.findViewById(root.resources.getIdentifier(id, "id", root.context.packageName))!!

    @Test
    fun bankTransferInVietnamGetsABillFromTheServer() {
        val server = AppRunner.startServer()
        server.setCountry("vn")  // the geo-IP answer for this device's address
        try {
            // The Play store is not on this machine: its price list as the app keeps it (micro units)
            PreferenceHelper(RuntimeEnvironment.getApplication()).apply { currencyPremium = "VND"; setPricePremium("499.000 ₫", "24-pre"); setPricePremiumOrigin(499_000_000_000L, "24-pre") }
            val a = AppRunner.signedUpToHome("transfer.vn@mail.test", "Buyer", 3)
            assertEquals("vn", PreferenceHelper(a).countryCode)
            AppRunner.click(a, "action_premium")
            // The card shows the app's own formatting of the price, with the sign first and comma
            // grouping, not the stored display string.
            assertTrue("₫ 499,000" in AppRunner.visibleTexts(view(a.window.decorView, "rv_premium_package")))
            AppRunner.clickIn(a, "rv_premium_package", 0)
            AppRunner.click(a, "btn_payment", 5)
            val sheet = ShadowDialog.getLatestDialog().window!!.decorView
            // The title must be at least partly on screen and the three info rows must have
            // height, so the sheet has laid out its content.
            assertTrue(view<View>(sheet, "tv_title").getGlobalVisibleRect(android.graphics.Rect()) && listOf("tv_detail_discount", "tv_email", "tv_fanpage").all { view<View>(sheet, it).height > 0 })
            // tv_content holds the transfer code, and the server finds the bill the app registered
            // under it; !! fails if there is none.
            val code = view<TextView>(sheet, "tv_content").text.toString()
            val request = server.bill(code)!!.getAsJsonObject("request")
            assertEquals(PreferenceHelper(a).getInfoUser(0), request.get("user_id").asString)
            assertEquals("migii_hsk_lifetime_auto", request.get("product_id").asString)
            // 499,000 × 0.7 = 349,300, sent as plain digits; the same digits must also appear on
            // the sheet.
            assertEquals("349300", request.get("price").asString)  // less the 30 % store fee
            assertTrue(AppRunner.visibleTexts(sheet).toString(), AppRunner.visibleTexts(sheet).any { "349300" in it })
            assertFalse(PreferenceHelper(a).isPremium)
        } finally {
            server.setCountry(null)
        }
    }

    /** The Play store is not on this machine: its prices for the 24-, 12- and 3-month packages as the app keeps them. */
    private fun storePrices(currency: String, vararg prices: Long) = PreferenceHelper(RuntimeEnvironment.getApplication()).apply {
        currencyPremium = currency
        // zip pairs the prices with the 24-, 12- and 3-month keys in that order and drops any
        // leftover, so 1,390,000 IDR is kept as the display string 1390000 IDR and as
        // 1,390,000,000,000 micro units.
        listOf("24-pre", "12-pre", "3-pre").zip(prices.toList()).forEach { (key, price) -> setPricePremium("$price $currency", key); setPricePremiumOrigin(price * 1_000_000, key) }
    }

    /** Taps a button of the shown sheet and returns what the app started for it. */
    private fun tapInSheet(sheet: View, id: String): Intent {
        view<View>(sheet, id).performClick()
        AppRunner.settle(2)
        // Robolectric returns the next activity intent started and removes it from its queue, so
        // each tap gets its own intent.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    /**
     * When option is given it is clicked on the package screen before payment, choosing one of the
     * other transfer rows; otherwise the default transfer stays chosen.
     */
    private fun openTransferSheet(a: Activity, option: String? = null): View {
        AppRunner.click(a, "action_premium")
        AppRunner.clickIn(a, "rv_premium_package", 0)
        option?.let { AppRunner.click(a, it) }
        AppRunner.click(a, "btn_payment", 5)
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    @Test
    fun bankTransferInIndonesiaShowsRupiahPricesAndMailsTheOrder() {
        val server = AppRunner.startServer()
        server.setCountry("id")
        try {
            storePrices("IDR", 1_390_000, 990_000, 490_000)
            val a = AppRunner.signedUpToHome("transfer.id@mail.test", "Buyer", 3)
            val sheet = openTransferSheet(a)
            val texts = AppRunner.visibleTexts(sheet)
            // Each full price stands with its reduced price: 1,390,000 × 0.7 = 973,000, 990,000 ×
            // 0.7 = 693,000 and 490,000 × 0.7 = 343,000.
            for (price in listOf("1,390,000 IDR", "973,000 IDR", "990,000 IDR", "693,000 IDR", "343,000 IDR")) assertTrue(texts.toString(), price in texts)
            for (plan in listOf(R.string.life_time, R.string.year_1, R.string.months_3)) assertTrue(texts.toString(), a.getString(plan) in texts)
            // For the first package the fee is 1,390,000 × 0.3 = 417,000.
            assertEquals("IDR 417,000", view<TextView>(a.window.decorView, "tv_transfer").text.toString())  // the 30 % fee, in whole rupiah
            fun middle(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height / 2
            // middle is a view's vertical centre in window pixels, and the copy icon's centre must
            // lie within 8 px of its line's centre.
            assertTrue(Math.abs(middle(view(sheet, "iv_copy_stk")) - middle(view(sheet, "tv_stk"))) < 8)  // each copy icon beside its line
            val mail = tapInSheet(sheet, "btn_email")
            assertEquals(Intent.ACTION_SENDTO, mail.action)
            assertEquals(a.getString(R.string.order_migii), mail.getStringExtra(Intent.EXTRA_SUBJECT))
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Country: id"))
            assertFalse(PreferenceHelper(a).isPremium)
        } finally {
            server.setCountry(null)
        }
    }

    @Test
    fun bankTransferInJapanShowsYenPricesAndTheContactChannels() {
        val server = AppRunner.startServer()
        server.setCountry("jp")
        try {
            storePrices("JPY", 15_120, 7_560, 3_020)
            val a = AppRunner.signedUpToHome("transfer.jp@mail.test", "Buyer", 3)
            val sheet = openTransferSheet(a)
            val texts = AppRunner.visibleTexts(sheet)
            // 15,120 × 0.7 = 10,584, 7,560 × 0.7 = 5,292 and 3,020 × 0.7 = 2,114.
            for (price in listOf("15,120 JPY", "10,584 JPY", "5,292 JPY", "2,114 JPY")) assertTrue(texts.toString(), price in texts)
            for (plan in listOf(R.string.life_time, R.string.year_1, R.string.months_3)) assertTrue(texts.toString(), a.getString(plan) in texts)
            assertTrue(texts.toString(), texts.any { it.endsWith(": ゆうちょ") })
            assertEquals(Intent.ACTION_SENDTO, tapInSheet(sheet, "btn_email").action)
            // Each contact button starts an intent whose data is the matching link in
            // GlobalHelper.
            assertEquals(GlobalHelper().URL_MES, tapInSheet(sheet, "btn_messenger").dataString)
            assertEquals(GlobalHelper().URL_LINE, tapInSheet(sheet, "btn_line").dataString)
            assertFalse(PreferenceHelper(a).isPremium)
        } finally {
            server.setCountry(null)
        }
    }

    @Test
    fun japaneseUserPaysInRupiahAtTheServersRate() {
        val server = AppRunner.startServer()
        server.setCountry("jp")
        try {
            storePrices("JPY", 15_120, 7_560, 3_020)
            AppRunner.signedUpToHome("transfer.jp.idr@mail.test", "Buyer", 3)
            val a = AppRunner.launch()  // the next start fetches the day's rates
            val texts = AppRunner.visibleTexts(openTransferSheet(a, "relative_transfer_jp_id"))
            // 15,120 × 16,250 / 151.2 = 1,625,000, and 1,625,000 × 0.7 = 1,137,500 once the fee is
            // taken off.
            for (price in listOf("1,625,000 IDR", "1,137,500 IDR")) assertTrue(texts.toString(), price in texts)  // ¥15,120 at 16,250 / 151.2
            assertTrue(texts.toString(), texts.any { it.endsWith(": BNI") })
            assertFalse(PreferenceHelper(a).isPremium)
        } finally {
            server.setCountry(null)
        }
    }

    @Test
    fun rupiahRefusedBeforeTheRatesAreLoadedLeavesTheBankTransferWorking() {
        val server = AppRunner.startServer()
        server.setCountry("jp")
        try {
            storePrices("JPY", 15_120, 7_560, 3_020)
            val a = AppRunner.signedUpToHome("transfer.jp.norate@mail.test", "Buyer", 3)   // the first start has no rates yet
            AppRunner.click(a, "action_premium")
            AppRunner.clickIn(a, "rv_premium_package", 0)
            AppRunner.click(a, "relative_transfer_jp_id")
            assertEquals("ERROR_0.0", ShadowToast.getTextOfLatestToast())
            assertFalse(view<RadioButton>(a.window.decorView, "rd_transfer_jp_id").isChecked)
            AppRunner.click(a, "btn_payment", 5)   // the bank transfer still checked: its sheet opens
            assertTrue(AppRunner.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.endsWith(": ゆうちょ") })
        } finally {
            server.setCountry(null)
        }
    }

    @Test
    fun japaneseUserPaysInDongAndGetsABillFromTheServer() {
        val server = AppRunner.startServer()
        server.setCountry("jp")
        try {
            storePrices("JPY", 15_120, 7_560, 3_020)
            val first = AppRunner.signedUpToHome("transfer.jp.vnd@mail.test", "Buyer", 3)
            // before the day's rates are loaded dong can't be chosen: the yen transfer stays chosen
            AppRunner.click(first, "action_premium")
            AppRunner.clickIn(first, "rv_premium_package", 0)
            AppRunner.click(first, "relative_transfer_jp_vn")
            assertEquals("ERROR_0.0", ShadowToast.getTextOfLatestToast())
            // Both radio states are checked together: the yen transfer stays on and the dong row
            // stays off.
            assertTrue(view<RadioButton>(first.window.decorView, "rd_transfer").isChecked && !view<RadioButton>(first.window.decorView, "rd_transfer_jp_vn").isChecked)
            val a = AppRunner.launch()  // the next start fetches the day's rates
            val sheet = openTransferSheet(a, "relative_transfer_jp_vn")
            val request = server.bill(view<TextView>(sheet, "tv_content").text.toString())!!.getAsJsonObject("request")
            // 15,120 × 25,400 / 151.2 = 2,540,000, and 2,540,000 × 0.7 = 1,778,000.
            assertEquals("1778000", request.get("price").asString)  // ¥15,120 at 25,400 / 151.2, less the 30 % store fee
            assertTrue(AppRunner.visibleTexts(sheet).toString(), AppRunner.visibleTexts(sheet).any { "1778000" in it })
            assertFalse(PreferenceHelper(a).isPremium)
        } finally {
            server.setCountry(null)
        }
    }

    @Test
    fun bankTransferInRussiaShowsTheAmountAndHowToPay() {
        val server = AppRunner.startServer()
        server.setCountry("ru")
        try {
            storePrices("RUB", 4_990, 2_990, 990)
            val a = AppRunner.signedUpToHome("transfer.ru@mail.test", "Buyer", 3)
            val sheet = openTransferSheet(a)
            val texts = AppRunner.visibleTexts(sheet)
            // 4,990 × 0.7 = 3,493, shown with the currency code first.
            assertTrue(texts.toString(), "RUB 3,493" in texts)
            assertTrue(texts.toString(), a.getString(R.string.ru_transfer_steps) in texts)
            assertEquals(GlobalHelper().URL_MES, tapInSheet(sheet, "btn_send_message").dataString)
            assertFalse(PreferenceHelper(a).isPremium)
        } finally {
            server.setCountry(null)
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun certificateIsSentFromHomeAndWaitsForReview() {
        val a = AppRunner.signedUpToHome("certificate@mail.test", "Buyer", 3)
        AppRunner.click(a, "iv_flex_zone")
        assertEquals("eventGetCertificateFragment", AppRunner.destination(a))
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "btn_back", "tv_cancel", "et_message", "view_img", "btn_upgrade"))
        // Reading the picked image needs this permission, so it is granted to the shadow
        // application before the picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        view<EditText>(a.window.decorView, "et_message").setText("My HSK 3 certificate")
        AppRunner.click(a, "view_img")
        // A 256-byte file written to the cache comes back as the picker's result, through the
        // intent the app started for it.
        val picked = File(a.cacheDir, "certificate.png").apply { writeBytes(ByteArray(256) { it.toByte() }) }
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        AppRunner.click(a, "btn_upgrade", 5)
        assertEquals(a.getString(R.string.event_certificate_10), ShadowToast.getTextOfLatestToast())
        // A second send gets a different toast from the first, and neither send grants premium.
        AppRunner.click(a, "btn_upgrade", 5)
        assertEquals(a.getString(R.string.event_certificate_9), ShadowToast.getTextOfLatestToast())
        assertFalse(PreferenceHelper(a).isPremium)
    }

    @Test
    fun ratingBannerAsksForTheTrialWhichTheServerRefuses() {
        val a = AppRunner.signedUpToHome("rating@mail.test", "Buyer", 3)
        // Play's in-app review is not on this machine: Play Core's own stand-in plays the store's part
        val home = (a as FragmentActivity).supportFragmentManager.fragments.first().childFragmentManager.fragments.first { it is HomeFragment }
        HomeFragment::class.java.getDeclaredField("managerRating").apply { isAccessible = true }.set(home, FakeReviewManager(a))
        val pager = view<ViewPager>(a.window.decorView, "item_banner_viewpager")
        pager.setCurrentItem(2, false)  // the replacement's campaign: new year, premium, rating
        // ViewPager children are not kept in page order, so the page is found by the private
        // position field of each child's LayoutParams.
        val position = ViewPager.LayoutParams::class.java.getDeclaredField("position").apply { isAccessible = true }
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }.first { position.getInt(it.layoutParams) == 2 }
        view<View>(page, "iv_banner").performClick()
        AppRunner.settle(5)
        assertEquals(a.getString(R.string.thank_report), ShadowToast.getTextOfLatestToast())
        assertFalse(PreferenceHelper(a).isPremium)
    }

    @Test
    fun rateFromSettingsOpensTheStorePage() {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        AppRunner.click(a, "action_setting")
        AppRunner.click(a, "tv_rate")
        val later = ShadowDialog.getLatestDialog() as AlertDialog
        later.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()  // Later: no contact sheet opens
        AppRunner.settle(2)
        // Later must close the dialog and open nothing newer after it.
        assertTrue(later === ShadowDialog.getLatestDialog() && !later.isShowing)
        AppRunner.click(a, "tv_rate")
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(a.getString(R.string.gh_rating) in AppRunner.visibleTexts(d.window!!.decorView))
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRunner.settle(2)
        // The store page is opened through a market URI built from the app's own package name.
        assertEquals("market://details?id=${a.packageName}", shadowOf(a).nextStartedActivity.dataString)
    }
}
